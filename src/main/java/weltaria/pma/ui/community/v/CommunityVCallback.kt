/*
 * Callbacks from the community view: environments for its article, announcement and voting
 * sub-views, and a handler for each tab click.
 */
package weltaria.pma.ui.community.v

import weltaria.pma.ui.announcements.v.AnnouncementsVEnv
import weltaria.pma.ui.articles.v.ArticlesVEnv
import weltaria.pma.ui.votings.v.VotingsVCallback

interface CommunityVCallback {

	val articlesVEnv: ArticlesVEnv

	val announcementsVEnv: AnnouncementsVEnv

	val votingsVCallback: VotingsVCallback

	fun notifyClickArticles()

	fun notifyClickSurveys()

	fun notifyClickVotings()

	fun notifyClickAnnouncements()

}
