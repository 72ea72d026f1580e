/*
 * Dependencies a community controller needs from its host: the announcements, articles, profile
 * and votings APIs, the GUI resources, and navigation to auth, to an article, to an article's
 * comments and to a voting.
 */
package weltaria.pma.ui.community.c

import weltaria.pma.io.announcements.AnnouncementsApi
import weltaria.pma.io.articles.ArticlesApi
import weltaria.pma.io.profile.ProfileApi
import weltaria.pma.io.votings.VotingsApi
import weltaria.pma.model.articles.Article
import weltaria.pma.model.votings.Voting
import weltaria.pma.ui.res.PmaGuiResources

interface CommunityCEnv {

    val announcementsApi: AnnouncementsApi

    val articlesApi: ArticlesApi

    val pmaResources: PmaGuiResources

    val profileApi: ProfileApi

    val votingsApi: VotingsApi

    fun goToAuth()

    fun goToArticle(addressId: Long, article: Article)

    fun goToArticleComments(addressId: Long, articleId: Long)

    fun goToVoting(voting: Voting)

}
