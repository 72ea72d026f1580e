/*
 * Callbacks and API accessors that the comments controller reaches through its environment.
 */
package weltaria.pma.ui.articles.article.comments.c

import weltaria.pma.io.articles.ArticlesApi
import weltaria.pma.io.profile.ProfileApi

interface ArticleCommentsCEnv {
    fun goBack()
    fun logoutAndGoToAuth()

    val articlesApi: ArticlesApi
    val profileApi: ProfileApi

}
