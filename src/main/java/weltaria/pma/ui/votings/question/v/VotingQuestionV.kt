/*
 * View whose state can be read and replaced, and which shows failures as toasts.
 */
package weltaria.pma.ui.votings.question.v

import ic.ifaces.state.HasSettableState

import weltaria.pma.ui.common.failure.v.FailureVState
import weltaria.pma.ui.common.v.AbstractView

interface VotingQuestionV :
    AbstractView,
    HasSettableState<VotingQuestionVState>
{

    fun showFailureToast(failure: FailureVState)

}
