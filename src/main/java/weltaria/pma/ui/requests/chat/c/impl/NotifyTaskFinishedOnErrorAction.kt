/*
 * Reports a task finished to the scope on the UI thread, reading the task lazily; SubmitThread
 * posts it when its background work ends by throwing.
 */
package weltaria.pma.ui.requests.chat.c.impl

import ic.design.task.Task
import ic.design.task.scope.TaskScope
import ic.ifaces.action.Action

internal class NotifyTaskFinishedOnErrorAction(
    val scope: TaskScope,
    val task: () -> Task,
) : Action {
    override fun run() {
        scope.notifyTaskFinished(task())
    }
}
