/*
 * Stands in for the articles backend by returning generated data after a fixed two-second blocking
 * pause on every call. A subclass chooses through toSimulateServerError whether portion fetching
 * fails. Liking and comment deletion only pause, posting returns a random id, and comments are
 * generated the same way each time.
 */
package weltaria.pma.io.articles.mock

import ic.math.rand.getRandomInt64
import ic.parallel.funs.sleep
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.system.funs.currentEpochTimeMs
import ic.test.util.mocks.sampleTextLong
import ic.test.util.mocks.sampleTextShort
import ic.util.time.Time
import ic.util.time.duration.Duration

import weltaria.pma.io.articles.ArticlesApi
import weltaria.pma.io.articles.getportion.ArticlesPortionId
import weltaria.pma.io.articles.getportion.GetArticlesPortionOutput
import weltaria.pma.model.articles.Article
import weltaria.pma.model.articles.ArticleComment

internal abstract class MockArticlesApi : ArticlesApi() {

	protected abstract val toSimulateServerError: Boolean

	override fun implementGetArticlesPortion(addressId: Long, portionId: ArticlesPortionId?): GetArticlesPortionOutput {
		sleep(Duration(2 * 1000L))
		// Only the portion fetch checks this flag, and it throws after the pause, so a failing
		// call still takes two seconds.
		if (toSimulateServerError) throw RuntimeException()
		// Every portion is the same 16 articles with ids 0 to 15, whatever addressId or portionId
		// is passed; each has likesCount 1, and ids 1, 3 and so on up to 15 come back liked.
		val count = 16L
		val mod = 2L
		val articles: EditableList<Article> = DefaultEditableList()
		for (id in 0L until count) {
			val r = id % mod
			val articleId = id
			// Odd articles get a picture and are marked as liked
			val n = when (r) {
				0L -> null
				1L -> "https://i.pinimg.com/originals/f5/dd/1f/f5dd1fbe08290d76bae67dbaf4d3d5ad.jpg"
				else -> throw Error()
			}
			articles.add(
				Article(
					id = articleId,
					title = sampleTextShort,
					shortDescription = sampleTextShort,
					thumbnailImageUrl = n,
					imageUrl = n,
					date = Time(currentEpochTimeMs),
					bodyHtmlContent = sampleTextLong,
					likesCount = 1,
					isLiked = articleId % mod != 0L,
					commentsCount = 0
				)
			)
		}
		// The list is frozen before it is returned; modifyLikes builds a new list instead of
		// editing this one.
		articles.freeze()
		// No next portion id is ever given.
		return GetArticlesPortionOutput(
			articles = articles,
			nextPortionId = null
		)
	}

	/**
	 * Only pauses; the mock stores no like state, so later fetches still report the generated
	 * values.
	 */
	override fun implementLikeOrUnlike(articleId: Long) {
		sleep(Duration(2 * 1000L))
	}

	override fun getComments(articleId: Long, addressId: Long): List<ArticleComment> {
		sleep(Duration(2 * 1000L))
		// Sixteen comments whose ids and author ids both run from 1 to 16, so comment 1 has author
		// 1 and the name "Comment 1 author name".
		val count = 16L
		val comments: EditableList<ArticleComment> = DefaultEditableList()
		for (id in 0L until count) {
			comments.add(
				ArticleComment(
					id = id + 1,
					date = Time(currentEpochTimeMs),
					authorId = id + 1,
					authorName = "Comment ${id + 1} author name",
					text = sampleTextShort
				)
			)
		}
		comments.freeze()
		return comments
	}

	override fun deleteComment(articleId: Long, commentId: Long, addressId: Long) {
		sleep(Duration(2 * 1000L))
	}

	override fun postComment(addressId: Long, articleId: Long, text: String): Long {
		sleep(Duration(2 * 1000L))
		// The new id comes from getRandomInt64 with a bound of 1_000_000_000_000 and is not
		// stored, so getComments never includes it.
		return getRandomInt64(1_000_000_000_000L)
	}
}
