/*
 * Builds an ArticlesCEnv that forwards everything to a CommunityCEnv: the properties are getters
 * read on each access, and the navigation methods pass their arguments straight through.
 */
package weltaria.pma.ui.articles.c

import weltaria.pma.io.articles.ArticlesApi
import weltaria.pma.io.profile.ProfileApi
import weltaria.pma.model.articles.Article
import weltaria.pma.ui.community.c.CommunityCEnv
import weltaria.pma.ui.res.PmaGuiResources

fun ArticlesPresentationEnv(
    communityCEnv: CommunityCEnv
) : ArticlesCEnv = object : ArticlesCEnv {

    override val articlesApi: ArticlesApi
        get() = communityCEnv.articlesApi
    override val profileApi: ProfileApi
        get() = communityCEnv.profileApi
    // The override narrows the type to PmaGuiResources, which Kotlin allows only for a subtype of
    // PmaResources.
    override val resources: PmaGuiResources
        get() = communityCEnv.pmaResources

    // Logout only navigates to auth through goToAuth.
    override fun logoutAndGoToAuth() {
        communityCEnv.goToAuth()
    }

    override fun goToArticle(addressId: Long, article: Article) {
        communityCEnv.goToArticle(addressId, article)
    }

    override fun goToArticleComments(addressId: Long, articleId: Long) {
        communityCEnv.goToArticleComments(addressId, articleId)
    }
}
