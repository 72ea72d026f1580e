/*
 * Ready-to-show values for one article item: counts and date arrive as text, and the thumbnail URL
 * may be null.
 */
package weltaria.pma.ui.common.articles.v

data class ArticlesItemVState(
    val articleId: Long,
    val thumbnailImageUrl: String?,
    val titleText: String,
    val shortDescriptionText: String,
    val dateText: String,
    val likesCountText: String,
    val isLiked: Boolean,
    val commentsCountText: String,
    val commentsText: String,
)
