/*
 * UI-thread callback for a NotAuthorizedException from the vote request: after the scope
 * handshake, it clears the in-flight entry and navigates to authorization.
 */
package weltaria.pma.ui.votings.question.c.impl

import ic.design.task.scope.TaskScope
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.sleep
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import weltaria.pma.ui.votings.question.c.VotingQuestionC

internal class OnClickVoteNotAuthorized(
    val scope: TaskScope,
    val task: Ref.ObjectRef<Cancelable>,
    val isNotified: AtomicBoolean,

    val question: VotingQuestionC,
    val projectId: Long
) : Action {
    override fun run() {
        while (!isNotified.get()) sleep(64L)
        scope.notifyTaskFinished(task.element!!)
        if (scope.isOpen) {
            // Unlike the failure callbacks, this one does not revert the vote, so myVotes keeps
            // the optimistic decision.
            question.votingTasks[projectId] = null
            question.goToAuth()
        }
    }
}
