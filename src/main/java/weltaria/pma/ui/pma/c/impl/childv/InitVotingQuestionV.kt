/*
 * Links the voting-question child view to the subject: state is unwrapped from
 * PmaVState.VotingQuestion on read, rewrapped on write in PmaCState.VotingQuestion, and failures
 * become toasts, mapped the same way as in the request view.
 */
package weltaria.pma.ui.pma.c.impl.childv

import weltaria.pma.ui.common.failure.v.FailureVState
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState
import weltaria.pma.ui.pma.v.PmaVState
import weltaria.pma.ui.votings.question.v.VotingQuestionV
import weltaria.pma.ui.votings.question.v.VotingQuestionVState

internal fun PmaC.initVotingQuestionV(): VotingQuestionV =
    object : VotingQuestionV {

        override var state: VotingQuestionVState get() {

            val scenario = subject.state

            val state = scenario as PmaVState.VotingQuestion

            return state.votingQuestionVState
        }

        set(value) {
            // Outside PmaCState.VotingQuestion the write is dropped without error.
            if (this@initVotingQuestionV.state is PmaCState.VotingQuestion) subject.setState(
                state = PmaVState.VotingQuestion(value)
            )
        }

        override fun showFailureToast(failure: FailureVState) {
            // Connection and Unknown pick fixed toasts; Message shows failure.message as given.
            when (failure) {
                is FailureVState.Connection ->
                    subject.showConnectionFailureToast()
                is FailureVState.Message ->
                    subject.showErrorToast(failure.message)
                is FailureVState.Unknown ->
                    subject.showUnknownErrorToast()
            }
        }
    }
