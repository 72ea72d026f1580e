/*
 * Serves the articles operations by forwarding each one to an extension call on a PmaApi that a
 * subclass supplies. Every method blocks the calling thread and declares the same exceptions:
 * not-authorized, I/O, message, HTTP and parse failures. Portion fetching and liking go through
 * the implement-prefixed overrides, while reading, deleting and posting comments are overridden
 * directly.
 */
package weltaria.pma.io.articles.pmaapi

import ic.base.annotations.Blocking
import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotAuthorizedException
import ic.base.throwables.UnableToParseException
import ic.network.http.HttpException
import ic.struct.list.List

import weltaria.pma.io.articles.ArticlesApi
import weltaria.pma.io.articles.getportion.ArticlesPortionId
import weltaria.pma.io.articles.getportion.GetArticlesPortionOutput
import weltaria.pma.io.pmaapi.PmaApi
import weltaria.pma.io.pmaapi.ext.articles.getArticlesPortion
import weltaria.pma.io.pmaapi.ext.articles.likeOrUnlikeArticle
import weltaria.pma.io.pmaapi.ext.articles.comments.deleteArticleComment
import weltaria.pma.io.pmaapi.ext.articles.comments.getArticleComments
import weltaria.pma.io.pmaapi.ext.articles.comments.postComment
import weltaria.pma.model.articles.ArticleComment

internal abstract class PmaArticlesApi : ArticlesApi() {

	/**
	 * This property is read on each forwarded call, so the subclass decides which PmaApi instance
	 * serves each request.
	 */
	protected abstract val pmaApi: PmaApi

	/**
	 * The portion id is passed through unchanged, including null.
	 */
	@Blocking
	@Throws(NotAuthorizedException::class, IoException::class, MessageException::class, HttpException::class, UnableToParseException::class)
	override fun implementGetArticlesPortion(addressId: Long, portionId: ArticlesPortionId?): GetArticlesPortionOutput =
		pmaApi.getArticlesPortion(addressId, portionId)

	/**
	 * Only the article id is sent, so this call does not itself say whether the article is liked
	 * or unliked.
	 */
	@Blocking
	@Throws(NotAuthorizedException::class, IoException::class, MessageException::class, HttpException::class, UnableToParseException::class)
	override fun implementLikeOrUnlike(articleId: Long) =
		pmaApi.likeOrUnlikeArticle(articleId)

	/**
	 * Arguments are forwarded in the same order they arrive, and the returned list comes straight
	 * from the PmaApi call.
	 */
	@Blocking
	@Throws(NotAuthorizedException::class, IoException::class, MessageException::class, HttpException::class, UnableToParseException::class)
	override fun getComments(articleId: Long, addressId: Long): List<ArticleComment> =
		pmaApi.getArticleComments(articleId, addressId)

	@Blocking
	@Throws(NotAuthorizedException::class, IoException::class, MessageException::class, HttpException::class, UnableToParseException::class)
	override fun deleteComment(articleId: Long, commentId: Long, addressId: Long) =
		pmaApi.deleteArticleComment(articleId, commentId, addressId)

	/**
	 * Returns the Long that the PmaApi call yields, with no check or transformation here.
	 */
	@Blocking
	@Throws(NotAuthorizedException::class, IoException::class, MessageException::class, HttpException::class, UnableToParseException::class)
	override fun postComment(addressId: Long, articleId: Long, text: String): Long =
		pmaApi.postComment(addressId, articleId, text)
}
