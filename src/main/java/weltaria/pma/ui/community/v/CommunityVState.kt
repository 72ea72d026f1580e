/*
 * Community view state, with one case per tab. Each case holds the shared votings-visibility flag
 * and the state of its sub-view. copyWithIsVotingsVisible lets the flag change without knowing
 * which tab is shown.
 */
package weltaria.pma.ui.community.v

import weltaria.pma.ui.announcements.v.AnnouncementsVState
import weltaria.pma.ui.articles.v.ArticlesVState
import weltaria.pma.ui.votings.v.VotingsVState

sealed class CommunityVState {

	/**
	 * Shared by every case so that the votings tab can be shown or hidden whatever tab is current.
	 */
	abstract val isVotingsVisible: Boolean

	data class Articles(
		override val isVotingsVisible: Boolean,
		val articlesVState: ArticlesVState,
	) : CommunityVState() {

		override fun copyWithIsVotingsVisible(isVotingsVisible: Boolean) = Articles(isVotingsVisible, articlesVState)

	}

	/**
	 * It has no sub-view state, so a copy keeps only the flag.
	 */
	data class Surveys(
		override val isVotingsVisible: Boolean,
	) : CommunityVState() {

		override fun copyWithIsVotingsVisible(isVotingsVisible: Boolean) = Surveys(isVotingsVisible)

	}

	data class Votings(
		override val isVotingsVisible: Boolean,
		val votingsVState: VotingsVState,
	) : CommunityVState() {

		override fun copyWithIsVotingsVisible(isVotingsVisible: Boolean) = Votings(isVotingsVisible, votingsVState)

	}

	data class Announcements(
		override val isVotingsVisible: Boolean,
		val announcementsVState: AnnouncementsVState,
	) : CommunityVState() {

		override fun copyWithIsVotingsVisible(isVotingsVisible: Boolean) = Announcements(isVotingsVisible, announcementsVState)

	}

	/**
	 * Each case rebuilds itself with the new flag and the same sub-view state. For example,
	 * Votings(false, s) becomes Votings(true, s).
	 */
	abstract fun copyWithIsVotingsVisible(isVotingsVisible: Boolean): CommunityVState

}
