/*
 * Builds a CommunityCEnv that forwards every member to a MainCCallback. Each property is a getter,
 * so every access reads the callback's current value rather than a snapshot taken at construction.
 * The navigation methods pass their arguments through unchanged.
 */
package weltaria.pma.ui.community.c

import weltaria.pma.io.announcements.AnnouncementsApi
import weltaria.pma.io.articles.ArticlesApi
import weltaria.pma.io.profile.ProfileApi
import weltaria.pma.io.votings.VotingsApi
import weltaria.pma.model.articles.Article
import weltaria.pma.model.votings.Voting
import weltaria.pma.ui.main.c.MainCCallback
import weltaria.pma.ui.res.PmaGuiResources

internal fun CommunityCEnv(mainCCallback: MainCCallback) =
    object : CommunityCEnv {

        override val announcementsApi: AnnouncementsApi
            get() = mainCCallback.announcementsApi

        override val articlesApi: ArticlesApi
            get() = mainCCallback.articlesApi

        override val profileApi: ProfileApi
            get() = mainCCallback.profileApi

        override val votingsApi: VotingsApi
            get() = mainCCallback.votingsApi

        // This is the only member whose name differs from the callback's, because it reads
        // mainCCallback.resources.
        override val pmaResources: PmaGuiResources
            get() =  mainCCallback.resources

        override fun goToAuth() {
            mainCCallback.goToAuth()
        }

        override fun goToArticle(addressId: Long, article: Article) {
            mainCCallback.goToArticle(addressId, article)
        }

        override fun goToArticleComments(addressId: Long, articleId: Long) {
            mainCCallback.goToArticleComments(addressId, articleId)
        }

        override fun goToVoting(voting: Voting) {
            mainCCallback.goToVoting(voting)
        }

    }
