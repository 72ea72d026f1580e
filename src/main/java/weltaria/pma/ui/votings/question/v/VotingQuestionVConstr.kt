/*
 * Builds a VotingQuestionV from plain functions, so state reads, state writes and failure toasts
 * go straight to whatever code holds those functions.
 */
package weltaria.pma.ui.votings.question.v

import weltaria.pma.ui.common.failure.v.FailureVState

fun VotingQuestionV(
    getState: () -> VotingQuestionVState,
    setState: (VotingQuestionVState) -> Unit,
    showFailureToast: (FailureVState) -> Unit
): VotingQuestionV = object : VotingQuestionV {

    override fun showFailureToast(failure: FailureVState) = showFailureToast.invoke(failure)

    override var state: VotingQuestionVState
        get() = getState()
        set(value) = setState(value)

}
