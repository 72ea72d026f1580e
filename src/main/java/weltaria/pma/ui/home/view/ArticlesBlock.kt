/*
 * Builds the home screen's articles section as a column: a header row with a "last article" title
 * and a clickable "all articles" link, then a spacer, then a switch that shows one card picked
 * from the current article state. The state is never stored; it is read through getState each time
 * it is needed. The switch's Cached value is keyed by the state's class, and the cards that show
 * data read it again through getState instead of capturing it. Clicks leave through callback: the
 * link calls notifyClickAllArticles, and the article card forwards its item, like and comments
 * clicks. Every view is an anonymous subclass whose layout values are fixed getters.
 */
package weltaria.pma.ui.home.view

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.switch_.Switch
import ic.gui.view.View
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.row.RowView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import ic.struct.value.cached.Cached
import weltaria.pma.ui.articles.common.view.ArticlesItemView
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.v.view.ShimmerCard
import weltaria.pma.ui.common.view.cards.FailureCard
import weltaria.pma.ui.common.view.cards.PmaCard
import weltaria.pma.ui.home.v.HomeVCallback
import weltaria.pma.ui.home.v.HomeVState
import weltaria.pma.ui.res.PmaGuiResources

/**
 * getState may be called many times over the block's life, so it must return the current article
 * state on each call, not a snapshot.
 */
fun ArticlesBlock(
    res: PmaGuiResources,
    thirdPartyViews: PmaThirdPartyViews,
    getState: () -> HomeVState.Article,
    callback: HomeVCallback
): ColumnView {

    // Resource values are read once here and captured by the getters below, so both labels keep
    // the strings, fonts and colours that res held at build time.
    val lastArticleText = res.str.lastArticle
    val lastArticleFont = res.fnt.w500
    val lastArticleColor = res.clr.titleContent
    // An empty span list, so the title is drawn with no styled ranges.
    val lastArticleSpans = List<Span>()

    val lastArticleView = object : TextView() {
        // The title's width is POSITIVE_INFINITY, but the link label's width is NEGATIVE_INFINITY,
        // so the two header items are sized by different rules; both use NEGATIVE_INFINITY for
        // height.
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1F
        override val textHorizontalAlign: Float get() = left
        override val size: Float get() = 18F
        override val font: Font get() = lastArticleFont
        override val color: Color get() = lastArticleColor
        override val text: String get() = lastArticleText
        // There is no length limit, no line limit and no ellipsizing, so a long localized title is
        // shown in full rather than cut.
        override val maxLength: Int get() = Int.MAX_VALUE
        override val maxLinesCount: Int get() = Int.MAX_VALUE
        override val lineSpacingExtra: Float get() = 0F
        override val toEllipsize: Boolean get() = false
        override val toUnderscore: Boolean get() = false
        override val toStrikeThrough: Boolean get() = false
        override val spans: List<Span> get() = lastArticleSpans
        override val isSelectable: Boolean get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        // The input type is Nothing?, so this label can only ever report null.
        override val input: Nothing? get() = null
    }

    val allArticlesText = res.str.allArticles
    val allArticlesFont = res.fnt.w500
    val allArticlesColor = res.clr.link
    val allArticlesSpans = List<Span>()

    val allArticlesView = object : TextView() {
        override val layoutWidth: Float get() = Float.NEGATIVE_INFINITY
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1F
        override val textHorizontalAlign: Float get() = left
        override val size: Float get() = 14F
        override val font: Font get() = allArticlesFont
        override val color: Color get() = allArticlesColor
        override val text: String get() = allArticlesText
        override val maxLength: Int get() = Int.MAX_VALUE
        override val maxLinesCount: Int get() = Int.MAX_VALUE
        override val lineSpacingExtra: Float get() = 0F
        override val toEllipsize: Boolean get() = false
        override val toUnderscore: Boolean get() = false
        override val toStrikeThrough: Boolean get() = false
        override val spans: List<Span> get() = allArticlesSpans
        override val isSelectable: Boolean get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val input: Nothing? get() = null
    }

    // The stack takes the size of the "all articles" label
    val allArticlesWidth = allArticlesView.layoutWidth
    // These values are read once at build time, and the stack's getters return the copies; with
    // the label as written, the stack gets NEGATIVE_INFINITY on both axes, the same values the
    // label reports.
    val allArticlesHeight = allArticlesView.layoutHeight

    // This is an invisible touch layer. It uses POSITIVE_INFINITY on both axes inside a stack
    // sized like the label, and touchExtraRadius is 0, so the tappable area follows the label's
    // bounds.
    val allArticlesClickable = object : ClickableView() {
        override fun isClickEnabled() = true
        override val touchExtraRadius: Float get() = 0F
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        override fun onClick() {
            callback.notifyClickAllArticles()
        }
        // Only the primary click is handled; secondary clicks are disabled, and their handler does
        // nothing.
        override fun isSecondaryClickEnabled() = false
        override fun onSecondaryClick() {}
    }

    // The clickable layer is the first child and the label the second, so the label is stacked
    // over the layer that receives the taps.
    val allArticlesStackChildren = List<View>(allArticlesClickable, allArticlesView)

    val allArticlesStack = object : StackView() {
        override val children: List<View> get() = allArticlesStackChildren
        override val layoutWidth: Float get() = allArticlesWidth
        override val layoutHeight: Float get() = allArticlesHeight
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1F
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
    }

    val headerChildren = List<View>(lastArticleView, allArticlesStack)

    val header = object : RowView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1F
        override val children: List<View> get() = headerChildren
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
    }

    // This adds a vertical gap of res.dim.padding between the header and the card below it.
    val space = Space(height = res.dim.padding)

    // The key is the state's KClass. For example, two NonEmpty states holding different articles
    // give the same key, which is why the card builders read their data through getState lambdas
    // and not from the article value below.
    val switch = Switch(
        Cached(
            getKey = {
                getState()::class
            }
        ) {
            // Here article is used only to choose a branch. The when is an expression cast to
            // View, so every branch must produce a view.
            val article = getState()
            when (article) {
                is HomeVState.Article.Waiting -> {
                    ShimmerCard(res, thirdPartyViews)
                }
                is HomeVState.Article.Failure -> {
                    // The lambda casts getState() to Failure each time the card reads it, so it
                    // assumes the state is still a Failure at that moment.
                    FailureCard(res, {
                        (getState() as HomeVState.Article.Failure).failure
                    })
                }
                is HomeVState.Article.Empty -> {
                    // An empty list reuses the failure card layout, but with a fixed icon, title
                    // and body text instead of a failure value.
                    FailureCard(
                        res,
                        res.ico.happyFace1,
                        res.str.noArticles,
                        res.str.noArticlesBody
                    )
                }
                is HomeVState.Article.NonEmpty -> {
                    // Each call of the getState lambda reads the article afresh. The three click
                    // references send the item's events straight to callback without changing
                    // them.
                    PmaCard(
                        res = res,
                        backgroundColor = res.clr.article,
                        content = ArticlesItemView(
                            res = res,
                            getState = {
                                (getState() as HomeVState.Article.NonEmpty).article
                            },
                            onClick = callback::notifyClickArticle,
                            onClickLike = callback::notifyClickArticleLike,
                            onClickComments = callback::notifyClickArticleComments
                        )
                    )
                }
            } as View
        }
    )

    // From top to bottom, the column shows the header, then the gap, then the state-dependent
    // card.
    val columnChildren = List<View>(header, space, switch)

    return object : ColumnView() {
        override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
        override val layoutWeight: Float get() = 1F
        override val layoutHorizontalAlign: Float get() = center
        override val layoutVerticalAlign: Float get() = center
        override val opacity: Float get() = 1F
        override val children: List<View> get() = columnChildren
        // The column does not animate layout changes, so when the switch swaps cards, the new card
        // appears without a transition.
        override val toAnimateLayoutChanges: Boolean get() = false
        override val debugName: String? get() = null
        override val debugColor: Color? get() = null
        override val touchDebugName: String? get() = null
        // These container hooks are empty because the block holds no state of its own that needs
        // setting up or releasing.
        override fun beforeUpdateContainer() {}
        override fun onCloseContainer() {}
        override fun onOpenContainer() {}
    }

}
