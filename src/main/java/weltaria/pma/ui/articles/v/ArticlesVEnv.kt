/*
 * Callbacks the articles view uses to report user clicks upward.
 */
package weltaria.pma.ui.articles.v

interface ArticlesVEnv {
	fun notifyClickArticle(articleId: Long)
	fun notifyClickArticleLike(articleId: Long)
	fun notifyClickArticleComments(articleId: Long)
	fun notifyClickTryAgain()
}
