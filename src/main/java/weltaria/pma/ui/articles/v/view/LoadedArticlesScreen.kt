/*
 * Builds the scrollable screen for the loaded, non-empty articles state, showing each group as a
 * heading above a card of article items. An anonymous CacheConvertListWithItemsInBetween turns the
 * groups from getState into group views with spacers between them. That list becomes the children
 * of a padded column inside a vertical scroll. Taps on an article, its like button or its comments
 * button are passed to callback with that article's id.
 */
package weltaria.pma.ui.articles.v.view

import ic.gui.align.center
import ic.gui.align.left
import ic.gui.align.top
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.vscroll.VerticalScroll
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.View
import ic.gui.view.container.decor.scroll.VerticalScrollView
import ic.struct.list.List
import ic.struct.list.cache.CacheConvertListWithItemsInBetween
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import weltaria.pma.ui.articles.common.view.ArticlesItemView
import weltaria.pma.ui.articles.v.ArticlesVEnv
import weltaria.pma.ui.articles.v.ArticlesVState
import weltaria.pma.ui.common.articles.v.ArticlesItemVState
import weltaria.pma.ui.common.view.GroupViewState
import weltaria.pma.ui.common.view.cards.PmaCard
import weltaria.pma.ui.res.PmaGuiResources

/**
 * Takes a state getter rather than a state value because sourceList calls it on each access; the
 * returned scroll view wraps everything built below.
 */
fun LoadedArticlesScreen(
    res: PmaGuiResources,
    getState: () -> ArticlesVState.Loaded.NonEmpty,
    callback: ArticlesVEnv,
): VerticalScrollView {
    return object : CacheConvertListWithItemsInBetween<View, GroupViewState<ArticlesItemVState>>() {

        // Read on every access so the list follows the current state
        override val sourceList: List<GroupViewState<ArticlesItemVState>> get() = getState.invoke().groups

        /**
         * Set to false because sourceList is not a fixed list: its getter calls getState again, so
         * the groups it returns can differ between reads.
         */
        override val isListImmutable: Boolean = false

        override fun initItemInBetween(): View {
            // Spacer placed between neighbouring groups at twice the standard padding; with a
            // padding of 8 the gap between groups is 16, against 8 between a heading and its card.
            return Space(height = res.dim.padding * 2)
        }

        /**
         * Each group becomes a heading with the group's text, a one-padding spacer, and a card
         * whose column holds one item view per article, in source order.
         */
        override fun convertItem(sourceItem: GroupViewState<ArticlesItemVState>): View {
            return Column(
                width = Float.POSITIVE_INFINITY,
                height = Float.NEGATIVE_INFINITY,
                horizontalAlign = center,
                verticalAlign = center,
                children = List(
                    Text(
                        width = Float.POSITIVE_INFINITY,
                        horizontalAlign = center,
                        verticalAlign = center,
                        font = res.fnt.w500,
                        size = 18f,
                        textHorizontalAlign = left,
                        color = res.clr.content,
                        text = sourceItem.text,
                    ),
                    Space(height = res.dim.padding),
                    PmaCard(
                        res,
                        backgroundColor = res.clr.article,
                        content = Column(
                            width = Float.POSITIVE_INFINITY,
                            height = Float.NEGATIVE_INFINITY,
                            horizontalAlign = center,
                            verticalAlign = top,
                            children = run {
                                // Filled in full when the group is converted, so the card holds
                                // the group's articles as they were at that moment; an empty group
                                // yields an empty card.
                                val articleViews: EditableList<View> = DefaultEditableList()
                                val articles = sourceItem.items
                                for (index in 0L until articles.length) {
                                    // Each view's getState returns this captured article, so that
                                    // view does not follow later state changes; its click lambdas
                                    // likewise send this article's id.
                                    val article = articles.get(index)
                                    articleViews.add(
                                        ArticlesItemView(
                                            res = res,
                                            getState = { article },
                                            onClick = { callback.notifyClickArticle(articleId = article.articleId) },
                                            onClickLike = { callback.notifyClickArticleLike(articleId = article.articleId) },
                                            onClickComments = { callback.notifyClickArticleComments(articleId = article.articleId) },
                                        )
                                    )
                                }
                                articleViews
                            }
                        ),
                    )
                )
            )
        }

    }.let { items ->
        Padding(
            padding = res.dim.padding,
            child = Column(
                width = Float.POSITIVE_INFINITY,
                height = Float.NEGATIVE_INFINITY,
                horizontalAlign = center,
                verticalAlign = top,
                children = items,
            ),
        )
    }.let { content ->
        VerticalScroll(
            width = Float.POSITIVE_INFINITY,
            height = Float.POSITIVE_INFINITY,
            horizontalAlign = center,
            verticalAlign = center,
            child = content,
        )
    }
}
