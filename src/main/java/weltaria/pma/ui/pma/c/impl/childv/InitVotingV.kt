/*
 * Builds the VotingV adapter that the voting child screen talks to. Its state is read from, and
 * written back into, the Voting case of the parent view state. Its failures are turned into toasts
 * on the parent view.
 */
package weltaria.pma.ui.pma.c.impl.childv

import weltaria.pma.ui.common.failure.v.FailureVState
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState
import weltaria.pma.ui.pma.v.PmaVState
import weltaria.pma.ui.votings.voting.v.VotingV
import weltaria.pma.ui.votings.voting.v.VotingVState

internal fun PmaC.initVotingV(): VotingV {
    return object : VotingV {
        /**
         * The getter casts the parent view state to Voting, so reading it while the parent view
         * shows another screen throws ClassCastException.
         */
        override var state: VotingVState get() {
            return (subject.state as PmaVState.Voting).votingVState
        }
        set(value) {
            // Qualified with the function label so it checks the controller's state, not this
            // object's own state property. Writes that arrive after the controller has left Voting
            // are dropped.
            if (this@initVotingV.state is PmaCState.Voting) {
                val votingVState = PmaVState.Voting(
                    votingVState = value
                )
                subject.setState(votingVState, Unit)
            }
        }
        /**
         * Each failure kind maps to its own parent toast; a Message failure passes its text
         * through.
         */
        override fun showFailureToast(failure: FailureVState) {
            when (failure) {
                is FailureVState.Connection -> {
                    subject.showConnectionFailureToast()
                }
                is FailureVState.Message -> {
                    subject.showErrorToast(message = failure.message)
                }
                is FailureVState.Unknown -> {
                    subject.showUnknownErrorToast()
                }
            }
        }
    }
}
