/*
 * Lists what the articles code draws from its host: article and profile APIs, resources, and
 * navigation to auth, an article or its comments.
 */
package weltaria.pma.ui.articles.c

import weltaria.pma.io.articles.ArticlesApi
import weltaria.pma.io.profile.ProfileApi
import weltaria.pma.model.articles.Article
import weltaria.pma.ui.res.PmaResources

interface ArticlesCEnv {

    val articlesApi: ArticlesApi
    val profileApi: ProfileApi
    val resources: PmaResources

    fun logoutAndGoToAuth()
    fun goToArticle(addressId: Long, article: Article)
    fun goToArticleComments(addressId: Long, articleId: Long)

}
