/*
 * Holds one article's content, image links, date, and like and comment counts; the empty companion
 * lets extension functions be attached to Article.Companion.
 */
package weltaria.pma.model.articles

import ic.util.time.Time

data class Article(
	val id: Long,
	val title: String,
	val shortDescription: String,
	val thumbnailImageUrl: String?,
	val imageUrl: String?,
	val date: Time,
	val bodyHtmlContent: String,
	val likesCount: Int,
	val isLiked: Boolean,
	val commentsCount: Int,
) {
	companion object
}
