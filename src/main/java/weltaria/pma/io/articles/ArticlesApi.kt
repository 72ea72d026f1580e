/*
 * Gives access to articles with two pieces of shared state. Portions are cached under (addressId,
 * portionId) in cachedArticles and passed through modifyLikes on every read. likeOrUnlike records
 * the expected like state per article id in cachedLikes before calling the subclass. Comments are
 * never cached here and go directly to the subclass methods.
 */
package weltaria.pma.io.articles

import ic.base.annotations.Blocking
import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotAuthorizedException
import ic.base.throwables.UnableToParseException
import ic.network.http.HttpException
import ic.struct.list.List

import weltaria.pma.io.articles.cache.cachedArticles
import weltaria.pma.io.articles.cache.cachedLikes
import weltaria.pma.io.articles.getportion.GetArticlesPortionOutput
import weltaria.pma.io.articles.impl.modifyLikes
import weltaria.pma.model.articles.Article
import weltaria.pma.model.articles.ArticleComment

abstract class ArticlesApi {

    @Blocking
    @Throws(NotAuthorizedException::class, IoException::class, MessageException::class, HttpException::class, UnableToParseException::class)
    fun getArticlesPortion(
        addressId: Long,
        portionId: Long?
    ): GetArticlesPortionOutput {

        val cacheKey = addressId to portionId
        // The cache holds the output exactly as implementGetArticlesPortion returned it.
        // modifyLikes runs after it, on hits and misses alike.
        return (
            cachedArticles[cacheKey] ?: implementGetArticlesPortion(
                addressId = addressId,
                portionId = portionId
            ).also { cachedArticles[cacheKey] = it }
        ).modifyLikes()
    }

    /**
     * This is called only on a cache miss. If it throws, cachedArticles is left unchanged.
     */
    @Blocking
    @Throws(NotAuthorizedException::class, IoException::class, MessageException::class, HttpException::class, UnableToParseException::class)
    protected abstract fun implementGetArticlesPortion(
        addressId: Long,
        portionId: Long?
    ): GetArticlesPortionOutput

    @Blocking
    @Throws(NotAuthorizedException::class, IoException::class, MessageException::class, HttpException::class, UnableToParseException::class)
    fun likeOrUnlike(article: Article) {

        // The first toggle starts from article.isLiked, later ones from the remembered value. It
        // changes before the request and is put back if implementLikeOrUnlike throws.
        val cachedLike = cachedLikes[article.id]
        // Example: article.isLiked is false and nothing is remembered, so the value stored is
        // true. A second call reads true and stores false, whatever the article object still says.
        cachedLikes[article.id] = !(cachedLike ?: article.isLiked)
        try {
            implementLikeOrUnlike(articleId = article.id)
        } catch (t: Throwable) {
            cachedLikes[article.id] = cachedLike
            throw t
        }
    }

    /**
     * This is public, so calling it directly toggles on the server without updating cachedLikes.
     */
    @Blocking
    @Throws(NotAuthorizedException::class, IoException::class, MessageException::class, HttpException::class, UnableToParseException::class)
    abstract fun implementLikeOrUnlike(
        articleId: Long
    )

    /**
     * Comments are not cached, so each call reaches the implementation.
     */
    @Blocking
    @Throws(NotAuthorizedException::class, IoException::class, MessageException::class, HttpException::class, UnableToParseException::class)
    abstract fun getComments(
        articleId: Long,
        addressId: Long
    ): List<ArticleComment>

    @Blocking
    @Throws(NotAuthorizedException::class, IoException::class, MessageException::class, HttpException::class, UnableToParseException::class)
    abstract fun postComment(
        addressId: Long,
        articleId: Long,
        text: String
    ): Long // Post comment id

    @Blocking
    @Throws(NotAuthorizedException::class, IoException::class, MessageException::class, HttpException::class, UnableToParseException::class)
    abstract fun deleteComment(
        articleId: Long,
        commentId: Long,
        addressId: Long
    )
}
