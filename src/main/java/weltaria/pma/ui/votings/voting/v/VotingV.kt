/*
 * Voting screen view contract: settable VotingVState, plus a way to show failure toasts.
 */
package weltaria.pma.ui.votings.voting.v

import ic.ifaces.state.HasSettableState

import weltaria.pma.ui.common.failure.v.FailureVState
import weltaria.pma.ui.common.v.AbstractView

interface VotingV : AbstractView, HasSettableState<VotingVState> {

	fun showFailureToast(failure: FailureVState)

}
