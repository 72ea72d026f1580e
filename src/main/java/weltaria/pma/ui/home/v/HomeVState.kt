/*
 * Models the home screen's possible states: the whole screen is Loading, one of two errors, or
 * Loaded. A loaded screen gives its announcement, article and bills sections their own waiting,
 * empty, filled or failed state, so one section can wait or fail while the others show.
 */
package weltaria.pma.ui.home.v

import ic.struct.list.List
import weltaria.pma.ui.announcements.common.v.AnnouncementsItemVState
import weltaria.pma.ui.common.articles.v.ArticlesItemVState
import weltaria.pma.ui.common.failure.v.FailureVState

sealed class HomeVState {
    /**
     * Each section's Failure wraps a FailureVState for that section alone, apart from the
     * screen-wide error states below.
     */
    sealed class Announcement {
        object Waiting : Announcement()
        object Empty : Announcement()
        data class NonEmpty(val announcement: AnnouncementsItemVState) : Announcement()
        data class Failure(val failure: FailureVState) : Announcement()
    }
    sealed class Article {
        object Waiting : Article()
        object Empty : Article()
        data class NonEmpty(val article: ArticlesItemVState) : Article()
        data class Failure(val failure: FailureVState) : Article()
    }
    sealed class Bills {
        object Waiting : Bills()
        object Empty : Bills()
        data class NonEmpty(val bills: List<Bill>) : Bills()
        data class Failure(val failure: FailureVState) : Bills()
    }
    /**
     * All fields are display-ready strings, so amounts and titles are formatted before this state
     * is built.
     */
    data class Bill(
        val billId: String,
        val colorId: String,
        val titleText: String,
        val descriptionText: String,
        val amountText: String
    )

    object Loading : HomeVState()
    object UnknownError : HomeVState()
    object ConnectionError : HomeVState()
    data class Loaded(
        val userFullNameText: String,
        val selectedAddressNameText: String,
        val selectedAddressDescriptionText: String,
        val announcement: Announcement,
        val article: Article,
        val bills: Bills?,
        val isVotingsEnabled: Boolean,
    ) : HomeVState()
}
