/*
 * Builds an ArticleCEnv from lambdas, with each member forwarding to the matching function, so
 * callers can wire up the controller without writing a class.
 */
package weltaria.pma.ui.articles.article.c

import weltaria.pma.io.articles.ArticlesApi

fun ArticleCEnv(
    getArticlesApi: () -> ArticlesApi,
    closeAllAndGoToAuthorization: () -> Unit,
    goBack: () -> Unit,
    goToArticleComments: (addressId: Long, articleId: Long) -> Unit
) : ArticleCEnv = object : ArticleCEnv {

    // The getter runs on every access, so each read may return a different API.
    override val articlesApi: ArticlesApi get() {
        return getArticlesApi.invoke()
    }

    override fun closeAllAndGoToAuthorization() {
        closeAllAndGoToAuthorization.invoke()
    }

    override fun goBack() {
        goBack.invoke()
    }

    override fun goToArticleComments(addressId: Long, articleId: Long) {
        goToArticleComments.invoke(addressId, articleId)
    }

}
