/*
 * Models the announcements screen as one of these states: loading, loaded with or without groups,
 * connection error or server error.
 */
package weltaria.pma.ui.announcements.v

import ic.struct.list.List

import weltaria.pma.ui.announcements.common.v.AnnouncementsItemVState
import weltaria.pma.ui.common.view.GroupViewState

sealed class AnnouncementsVState {

    object Loading : AnnouncementsVState()

    /**
     * Empty and NonEmpty share Loaded, so callers can check for any finished load with one type
     * test.
     */
    sealed class Loaded : AnnouncementsVState() {

        data class NonEmpty(
            val groups: List<GroupViewState<AnnouncementsItemVState>>
        ) : Loaded()

        object Empty : Loaded()

    }

    object ConnectionError : AnnouncementsVState()

    object ServerError : AnnouncementsVState()

}
