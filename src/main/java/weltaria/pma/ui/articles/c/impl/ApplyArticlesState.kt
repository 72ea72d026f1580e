/*
 * Turns the loaded article list into view state and pushes it to subject. An empty list gives
 * Empty. Otherwise runs of neighbouring same-day articles become titled groups of item states.
 * Each article is compared only with the one before it, so same-day articles split by another day
 * land in separate groups.
 */
package weltaria.pma.ui.articles.c.impl

import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.util.locale.currentLocale
import ic.util.locale.Locale
import ic.util.text.time.formatTime
import ic.util.time.funs.areSameDay

import weltaria.pma.model.articles.Article
import weltaria.pma.ui.articles.c.ArticlesC
import weltaria.pma.ui.articles.v.ArticlesVState
import weltaria.pma.ui.common.articles.v.ArticlesItemVState
import weltaria.pma.ui.common.view.GroupViewState

internal fun ArticlesC.applyArticlesState() {
    // Requires articles to be set, and a null list throws here.
    val list = this.articles!!
    if (list.length == 0L) {
        subject.setState(ArticlesVState.Loaded.Empty, Unit)
    } else {
        // Consecutive articles published on the same day form one group
        val groups = DefaultEditableList<List<Article>>()
        var currentGroup: EditableList<Article>? = null
        var previousArticle: Article? = null
        var index = 0L
        while (index < list.length) {
            val article = list.get(index)
            // The first article opens the first group; previousArticle is read only on later
            // passes, when it is already set.
            if (currentGroup == null) {
                currentGroup = DefaultEditableList()
            } else if (!areSameDay(previousArticle!!.date, article.date)) {
                groups.add(currentGroup)
                currentGroup = DefaultEditableList()
            }
            currentGroup.add(article)
            previousArticle = article
            index++
        }
        // Adds the last open group, which the loop never closes; for a non-empty list it is never
        // null.
        if (currentGroup != null) {
            groups.add(currentGroup)
        }
        val groupStates = DefaultEditableList<GroupViewState<ArticlesItemVState>>()
        var groupIndex = 0L
        while (groupIndex < groups.length) {
            val articles = groups.get(groupIndex)
            // The group title is the first article's date, in the same pattern as the item dates.
            val groupTitleText = articles.get(0).date.formatTime("dd MMMM", currentLocale, false)
            val items = DefaultEditableList<ArticlesItemVState>()
            var itemIndex = 0L
            while (itemIndex < articles.length) {
                val article = articles.get(itemIndex)
                items.add(
                    ArticlesItemVState(
                        articleId = article.id,
                        thumbnailImageUrl = article.thumbnailImageUrl,
                        titleText = article.title,
                        shortDescriptionText = article.shortDescription,
                        dateText = article.date.formatTime("dd MMMM", currentLocale, false),
                        likesCountText = article.likesCount.toString(),
                        isLiked = article.isLiked,
                        commentsCountText = article.commentsCount.toString(),
                        commentsText = environment
                            .resources
                            .str
                            .getCommentsText(article.commentsCount)
                            .lowercase()
                    )
                )
                itemIndex++
            }
            groupStates.add(
                GroupViewState(
                    text = groupTitleText,
                    items = items
                )
            )
            groupIndex++
        }
        // The non-empty state carries all groups in list order, with Unit as the second argument.
        subject.setState(ArticlesVState.Loaded.NonEmpty(groupStates), Unit)
    }
}
