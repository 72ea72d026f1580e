/*
 * Lists the API and the navigation actions the article controller needs.
 */
package weltaria.pma.ui.articles.article.c

import weltaria.pma.io.articles.ArticlesApi

interface ArticleCEnv {
    val articlesApi: ArticlesApi
    fun closeAllAndGoToAuthorization()
    fun goBack()
    fun goToArticleComments(addressId: Long, articleId: Long)
}
