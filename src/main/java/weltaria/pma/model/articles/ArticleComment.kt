/*
 * Holds one comment on an article; its date and author name may be absent.
 */
package weltaria.pma.model.articles

import ic.util.time.Time

data class ArticleComment(
	val id: Long,
	val date: Time?,
	val authorId: Long,
	val authorName: String?,
	val text: String,
)
