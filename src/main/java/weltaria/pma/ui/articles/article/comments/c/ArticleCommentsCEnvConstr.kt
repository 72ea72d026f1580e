/*
 * Builds ArticleCommentsCEnv instances by adapting plain lambdas and API objects to the interface.
 */
package weltaria.pma.ui.articles.article.comments.c

import weltaria.pma.io.articles.ArticlesApi
import weltaria.pma.io.profile.ProfileApi

/**
 * In this variant, both APIs are fetched through their getter lambdas on every property read.
 */
fun ArticleCommentsCEnv(
    getProfileApi: () -> ProfileApi,
    getArticlesApi: () -> ArticlesApi,
    closeAllAndGoToAuthorization: () -> Unit,
    goBack: () -> Unit
) : ArticleCommentsCEnv = object : ArticleCommentsCEnv {


    // The explicit invoke() calls the goBack parameter lambda.
    override fun goBack() { goBack.invoke() }
    // Logging out is handed to the closeAllAndGoToAuthorization lambda.
    override fun logoutAndGoToAuth() { closeAllAndGoToAuthorization() }

    override val articlesApi: ArticlesApi get() = getArticlesApi()
    override val profileApi: ProfileApi get() = getProfileApi()

}

/**
 * In this variant, the given API instances are captured and returned on every read.
 */
fun ArticleCommentsCEnv(
    articlesApi: ArticlesApi,
    profileApi: ProfileApi,
    closeAllAndGoToAuthorization: () -> Unit,
    goBack: () -> Unit
) : ArticleCommentsCEnv = object : ArticleCommentsCEnv {


    override fun goBack() { goBack.invoke() }
    override fun logoutAndGoToAuth() { closeAllAndGoToAuthorization() }

    override val articlesApi: ArticlesApi get() = articlesApi
    override val profileApi: ProfileApi get() = profileApi

}
