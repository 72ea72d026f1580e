/*
 * Models each state of the votings screen. It can be loading, a failure carrying its own view
 * state, or loaded. Loaded data is either empty or split into current, upcoming, finished and
 * archive item lists, each of which may be null.
 */
package weltaria.pma.ui.votings.v

import ic.struct.list.List

import weltaria.pma.ui.common.failure.v.FailureVState
import weltaria.pma.ui.votings.common.v.VotingsItemVState

sealed class VotingsVState {

   object Loading : VotingsVState()
   data class Failure(val failure: FailureVState) : VotingsVState()

   sealed class Loaded : VotingsVState() {
      data class NonEmpty(
         val currentItems: List<VotingsItemVState>?,
         val upcomingItems: List<VotingsItemVState>?,
         var finishedItems: List<VotingsItemVState>?,
         val archiveItems: List<VotingsItemVState>?
      ) : Loaded()
      object Empty : Loaded()
   }

}
