/*
 * Success callback that runs on the UI thread once the vote request returns; the failure callbacks
 * in this package follow the same steps and add a rollback.
 */
package weltaria.pma.ui.votings.question.c.impl

import ic.design.task.scope.TaskScope
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.sleep
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import weltaria.pma.ui.votings.question.c.VotingQuestionC

internal class OnClickVoteDone(
    val scope: TaskScope,
    val task: Ref.ObjectRef<Cancelable>,
    val isNotified: AtomicBoolean,

    val question: VotingQuestionC,
    val projectId: Long
) : Action {
    override fun run() {
        // Spins until the background thread has reported this action as started, so that finish is
        // never reported before start.
        while (!isNotified.get()) sleep(64L)
        scope.notifyTaskFinished(task.element!!)
        if (scope.isOpen) {
            question.votingTasks[projectId] = null
        }
    }
}
