/*
 * UI-thread callback for an HttpException from the vote request: like the success path, it waits
 * for its start to be reported and then reports itself finished, but it also reverts the vote and
 * shows a generic failure toast.
 */
package weltaria.pma.ui.votings.question.c.impl

import ic.design.task.scope.TaskScope
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.sleep
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import weltaria.pma.ui.common.failure.v.FailureVState
import weltaria.pma.ui.votings.question.c.VotingQuestionC

internal class OnClickVoteHttpFailure(
    val scope: TaskScope,
    val task: Ref.ObjectRef<Cancelable>,
    val isNotified: AtomicBoolean,

    val question: VotingQuestionC,
    val projectId: Long,
    val oldVote: Boolean?
) : Action {
    override fun run() {
        while (!isNotified.get()) sleep(64L)
        scope.notifyTaskFinished(task.element!!)
        if (scope.isOpen) {
            question.votingTasks[projectId] = null
            // oldVote may be null, which puts the project back to not voted before the redraw.
            question.myVotes[projectId] = oldVote
            question.applyLoadedVState()
            question.v.showFailureToast(FailureVState.Unknown)
        }
    }
}
