/*
 * Builds the article screen as a tree of anonymous view objects. Their getters read the current
 * state through getState each time they are accessed, so text, images, body and like status follow
 * the state without the tree being rebuilt. A vertical scroll holds the date, an optional gallery
 * and the HTML body inside a card. A bottom bar with the comment and like buttons over a blurred
 * background is stacked with the scroll column. Local vars captured by the getters cache
 * placeholders and the like block, and they link the reserved bottom space to the button column;
 * bottomBlock is only set once the buttons exist.
 */
package weltaria.pma.ui.articles.article.view

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.gui.align.bottom
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.align.top
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.view.container.decor.scroll.VerticalScrollView
import ic.gui.view.container.empty.EmptyView
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.stack.StackView
import ic.gui.view.ext.height
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.gui.view.simple.web.WebView
import ic.gui.window.scope.WindowScope
import ic.struct.list.List
import weltaria.pma.ui.articles.article.v.ArticleVCallback
import weltaria.pma.ui.articles.article.v.ArticleVState
import weltaria.pma.ui.common.thirdparty.PmaThirdPartyViews
import weltaria.pma.ui.common.v.view.button.MainButton
import weltaria.pma.ui.common.v.view.button.MainButtonStyle
import weltaria.pma.ui.common.v.view.screen.BlurryBackground
import weltaria.pma.ui.common.view.cards.PmaCard
import weltaria.pma.ui.common.view.gallery.GalleryView
import weltaria.pma.ui.res.PmaGuiResources

/**
 * Returns the root stack. All views are created once per call, and all later changes come from
 * getters re-reading getState and res, never from swapping children lists.
 */
fun WindowScope.ContentView(
    res: PmaGuiResources,
    thirdPartyViews: PmaThirdPartyViews,
    getState: () -> ArticleVState,
    callback: ArticleVCallback
): StackView {

    // Top padding is half of the shared padding while the sides and bottom use the whole value,
    // e.g. padding 16 gives 8 on top and 16 elsewhere.
    val contentTopPadding = res.dim.padding / 2
    val contentHorizontalPadding = res.dim.padding
    val contentBottomPadding = res.dim.padding

    val dateFont = res.fnt.w400
    val dateColor = res.clr.titleContentInactive
    // One empty span list is created here and returned by every spans read, so the date text never
    // carries styled ranges.
    val dateSpans = List<Span>()

    val dateText = object : TextView() {

        // Read anew on each access, so a state change to dateText shows without recreating the
        // view.
        override val text get() = getState().dateText
        override val input: Nothing? get() = null
        override val size get() = 14f
        override val font get() = dateFont
        override val color get() = dateColor
        override val textHorizontalAlign get() = left
        // Length and line count are unbounded and ellipsizing is off, so a long date wraps fully
        // instead of being cut.
        override val maxLength get() = Int.MAX_VALUE
        override val maxLinesCount get() = Int.MAX_VALUE
        override val lineSpacingExtra get() = 0f
        override val toEllipsize get() = false
        override val toUnderscore get() = false
        override val toStrikeThrough get() = false
        override val spans get() = dateSpans
        override val isSelectable get() = false
        override val layoutWidth get() = Float.POSITIVE_INFINITY
        override val layoutHeight get() = Float.NEGATIVE_INFINITY
        override val layoutWeight get() = 1f
        override val layoutHorizontalAlign get() = center
        override val layoutVerticalAlign get() = center
        override val opacity get() = 1f

    }

    // The gallery gets its images through a lambda rather than a snapshot, so it sees the images
    // of the current state.
    val galleryChildren = List<View>(
        Space(height = res.dim.padding),
        GalleryView(res, { getState().images })
    )

    val gallery = object : ColumnView() {
        override val children get() = galleryChildren
        override val toAnimateLayoutChanges get() = false
        override val layoutWidth get() = Float.POSITIVE_INFINITY
        override val layoutHeight get() = Float.NEGATIVE_INFINITY
        override val layoutWeight get() = 1f
        override val layoutHorizontalAlign get() = center
        override val layoutVerticalAlign get() = center
        override val opacity get() = 1f
        override fun beforeUpdateContainer() {}
        override fun onCloseContainer() {}
        override fun onOpenContainer() {}
    }

    // Holds the zero-size placeholder shown when there are no images; it starts null and is filled
    // on first need.
    var galleryNoView: View? = null

    // The gallery is shown only when the article has images
    val hideableGallery = object : SizePreservingDecoratorView() {
        // Chosen on every access, not once. Null or zero images give the placeholder, e.g. 3
        // images give the gallery column with its leading gap, and an empty list gives a 0×0 space
        // with no gap.
        override val subview: View get() {
            val images = getState().images
            return if (images != null && images.count != 0L) {
                gallery
            } else {
                // Creates the placeholder only the first time and reuses it afterwards, so
                // repeated layout passes get the same instance.
                galleryNoView ?: Space(0f, 0f).also { galleryNoView = it }
            }
        }
        // Each layout value is forwarded from whichever subview is current, so the decorator takes
        // the size rules of the gallery or of the empty space.
        override val layoutWidth get() = subview.layoutWidth
        override val layoutHeight get() = subview.layoutHeight
        override val layoutWeight get() = subview.layoutWeight
        override val layoutHorizontalAlign get() = subview.layoutHorizontalAlign
        override val layoutVerticalAlign get() = subview.layoutVerticalAlign
        override val opacity get() = 1f
    }

    val bodyView = object : WebView() {

        // The body HTML comes from state; no URL is set, so the page is built only from this
        // markup.
        override val pageHtml get() = getState().bodyHtml
        override val pageUrl: Nothing? get() = null

        // No extra CSS is injected. JavaScript is allowed, and links are set to open in the
        // browser.
        override val innerStyleCss get() = ""
        override val toEnableJavaScript get() = true
        override val toUseMobileSiteVersion get() = true
        override val javascriptToRun: String? get() = null
        override val toOpenLinksInBrowser get() = true
        override val layoutWidth get() = Float.POSITIVE_INFINITY
        override val layoutHeight get() = Float.NEGATIVE_INFINITY
        override val layoutWeight get() = 1f
        override val layoutHorizontalAlign get() = center
        override val layoutVerticalAlign get() = center
        override val opacity get() = 1f

        // Handles no redirect itself: every call escapes by throwing Skip, which the annotation
        // marks as an allowed way out of this method.
        @Skippable
        override fun onRedirectOrSkip(url: String) {
            throw Skip
        }

    }

    // Content order is date, optional gallery, a fixed gap, then the body in a card. The gap stays
    // even when the gallery collapses to zero size.
    val contentChildren = List<View>(
        dateText,
        hideableGallery,
        Space(height = res.dim.padding),
        PmaCard(res, content = bodyView)
    )

    // Children are aligned to the top, unlike the other columns here, which center theirs.
    val contentColumn = object : ColumnView() {
        override val children get() = contentChildren
        override val toAnimateLayoutChanges get() = false
        override val layoutWidth get() = Float.POSITIVE_INFINITY
        override val layoutHeight get() = Float.NEGATIVE_INFINITY
        override val layoutWeight get() = 1f
        override val layoutHorizontalAlign get() = center
        override val layoutVerticalAlign get() = top
        override val opacity get() = 1f
        override fun beforeUpdateContainer() {}
        override fun onCloseContainer() {}
        override fun onOpenContainer() {}
    }

    // Wraps the content column in the paddings computed at the start; no translation is applied.
    val paddedContent = object : PaddingView() {
        override val subview get() = contentColumn
        override val translationY get() = 0f
        override val leftPadding get() = contentHorizontalPadding
        override val rightPadding get() = contentHorizontalPadding
        override val topPadding get() = contentTopPadding
        override val bottomPadding get() = contentBottomPadding
        override val layoutWeight get() = 1f
    }

    // The scroll takes positive infinity for height like the screen column and root, while the
    // content inside uses negative infinity. Scroll offsets are ignored.
    val scroll = object : VerticalScrollView() {
        override val layoutWidth get() = Float.POSITIVE_INFINITY
        override val layoutHeight get() = Float.POSITIVE_INFINITY
        override val layoutWeight get() = 1f
        override val layoutHorizontalAlign get() = center
        override val layoutVerticalAlign get() = center
        override val opacity get() = 1f
        override val subview get() = paddedContent
        override fun onScroll(offset: Float) {}
    }

    val titleBackground = res.clr.titleBackground

    // Stays null until the button column is built further down; until then the reserved space
    // below the scroll has zero height.
    var bottomBlock: View? = null

    // Keeps room below the scrolled content so the bottom bar does not cover it
    val bottomBlockSpace = object : EmptyView() {
        override val layoutWidth get() = Float.POSITIVE_INFINITY
        override val layoutHeight: Float get() {
            val block = bottomBlock
            // Room equals the button column's current height plus one padding, e.g. buttons 120
            // high with padding 16 reserve 136. It shrinks when the like button hides.
            return if (block == null) 0f else block.height + res.dim.padding
        }
        override val layoutWeight get() = 1f
        override val layoutHorizontalAlign get() = center
        override val layoutVerticalAlign get() = center
    }

    // Order matters: the scroll comes first, then the space matching the buttons, then the bottom
    // decor space, so the reserved room sits below the scrolled area.
    val screenChildren = List<View>(
        scroll,
        bottomBlockSpace,
        BottomDecorSpace()
    )

    val screenColumn = object : ColumnView() {
        override val children get() = screenChildren
        override val toAnimateLayoutChanges get() = false
        override val layoutWidth get() = Float.POSITIVE_INFINITY
        override val layoutHeight get() = Float.POSITIVE_INFINITY
        override val layoutWeight get() = 1f
        override val layoutHorizontalAlign get() = center
        override val layoutVerticalAlign get() = center
        override val opacity get() = 1f
        override fun beforeUpdateContainer() {}
        override fun onCloseContainer() {}
        override fun onOpenContainer() {}
    }

    // This one value is used for all four sides around the buttons.
    val bottomPadding = res.dim.padding

    // likeBlock caches the column holding the like button once it is built; likeNoView caches the
    // zero-size placeholder used after liking.
    var likeBlock: View? = null
    var likeNoView: View? = null

    // The comment button is always present and forwards clicks to notifyClickComments.
    val buttonsChildren = List<View>(
        MainButton(
            res,
            thirdPartyViews,
            text = res.str.leaveComment,
            rightIcon = res.ico.comment,
            onClick = callback::notifyClickComments
        ),
        // The like button is shown only while the article is not liked
        object : SizePreservingDecoratorView() {
            override val subview: View get() {
                // Re-evaluated on every access. While isLiked is false, the cached like column is
                // returned, or built on first use. When it becomes true, the 0×0 placeholder
                // replaces it, and the column above shrinks with it.
                return if (!getState().isLiked) {
                    likeBlock ?: run {
                        val likeChildren = List<View>(
                            Space(height = res.dim.padding),
                            MainButton(
                                res = res,
                                thirdPartyViews = thirdPartyViews,
                                backgroundColor = res.clr.titleBackground,
                                style = MainButtonStyle.Outline,
                                text = res.str.iLikeTheArticle,
                                rightIcon = res.ico.liked,
                                onClick = callback::notifyClickLike
                            )
                        )
                        // The like column is a gap followed by an outline button on the title
                        // background; its clicks go to notifyClickLike.
                        object : ColumnView() {
                            override val children get() = likeChildren
                            override val toAnimateLayoutChanges get() = false
                            override val layoutWidth get() = Float.POSITIVE_INFINITY
                            override val layoutHeight get() = Float.NEGATIVE_INFINITY
                            override val layoutWeight get() = 1f
                            override val layoutHorizontalAlign get() = center
                            override val layoutVerticalAlign get() = center
                            override val opacity get() = 1f
                            override fun beforeUpdateContainer() {}
                            override fun onCloseContainer() {}
                            override fun onOpenContainer() {}
                        }
                    }.also { likeBlock = it }
                } else {
                    likeNoView ?: Space(0f, 0f).also { likeNoView = it }
                }
            }
            override val layoutWidth get() = subview.layoutWidth
            override val layoutHeight get() = subview.layoutHeight
            override val layoutWeight get() = subview.layoutWeight
            override val layoutHorizontalAlign get() = subview.layoutHorizontalAlign
            override val layoutVerticalAlign get() = subview.layoutVerticalAlign
            override val opacity get() = 1f
        }
    )

    val buttonsColumn = object : ColumnView() {
        override val children get() = buttonsChildren
        override val toAnimateLayoutChanges get() = false
        override val layoutWidth get() = Float.POSITIVE_INFINITY
        override val layoutHeight get() = Float.NEGATIVE_INFINITY
        override val layoutWeight get() = 1f
        override val layoutHorizontalAlign get() = center
        override val layoutVerticalAlign get() = center
        override val opacity get() = 1f
        override fun beforeUpdateContainer() {}
        override fun onCloseContainer() {}
        override fun onOpenContainer() {}
    }
    // This must run after buttonsColumn exists. bottomBlockSpace reads the var lazily, so from
    // here on the reserved space tracks the buttons' height.
    bottomBlock = buttonsColumn

    val paddedButtons = object : PaddingView() {
        override val subview get() = buttonsColumn
        override val translationY get() = 0f
        override val leftPadding get() = bottomPadding
        override val rightPadding get() = bottomPadding
        override val topPadding get() = bottomPadding
        // Every side of the button padding uses the same shared padding value.
        override val bottomPadding get() = bottomPadding
        override val layoutWeight get() = 1f
    }

    // The bottom decor space follows the padded buttons, matching the one in the screen column
    // below the reserved space.
    val bottomChildren = List<View>(
        paddedButtons,
        BottomDecorSpace()
    )

    val bottomColumn = object : ColumnView() {
        override val children get() = bottomChildren
        override val toAnimateLayoutChanges get() = false
        override val layoutWidth get() = Float.POSITIVE_INFINITY
        override val layoutHeight get() = Float.NEGATIVE_INFINITY
        override val layoutWeight get() = 1f
        override val layoutHorizontalAlign get() = center
        override val layoutVerticalAlign get() = center
        override val opacity get() = 1f
        override fun beforeUpdateContainer() {}
        override fun onCloseContainer() {}
        override fun onOpenContainer() {}
    }

    // The blurred title-colored background is listed first and the buttons column second, so both
    // share the stack's bounds.
    val bottomStackChildren = List<View>(
        BlurryBackground(titleBackground),
        bottomColumn
    )

    val bottomStack = object : StackView() {
        override val children get() = bottomStackChildren
        override val layoutWidth get() = Float.POSITIVE_INFINITY
        override val layoutHeight get() = Float.NEGATIVE_INFINITY
        override val layoutWeight get() = 1f
        override val layoutHorizontalAlign get() = center
        // Aligned to the bottom so the bar sits at the lower edge of the root stack.
        override val layoutVerticalAlign get() = bottom
        override val opacity get() = 1f
    }

    // Passes every layout value straight from the bottom stack, so the bar sizes exactly as the
    // stack does.
    val bottomBar = object : SizePreservingDecoratorView() {
        override val layoutWidth get() = bottomStack.layoutWidth
        override val layoutHeight get() = bottomStack.layoutHeight
        override val layoutWeight get() = bottomStack.layoutWeight
        override val layoutHorizontalAlign get() = bottomStack.layoutHorizontalAlign
        override val layoutVerticalAlign get() = bottomStack.layoutVerticalAlign
        override val subview get() = bottomStack
        override val opacity get() = 1f
    }

    val rootChildren = List<View>(
        screenColumn,
        bottomBar
    )

    // The root stacks the full screen column and the bottom bar, listed after it, in the same
    // area. The reserved space keeps the last content reachable by scrolling.
    return object : StackView() {
        override val children get() = rootChildren
        override val layoutWidth get() = Float.POSITIVE_INFINITY
        override val layoutHeight get() = Float.POSITIVE_INFINITY
        override val layoutWeight get() = 1f
        override val layoutHorizontalAlign get() = center
        override val layoutVerticalAlign get() = center
        override val opacity get() = 1f
    }

}
