/*
 * Reports to a scope, on the UI thread, that a task has finished; the task is fetched from the
 * function only when run, so it may be assigned after construction.
 */
package weltaria.pma.ui.requests.chat.c.impl

import ic.design.task.Task
import ic.design.task.scope.TaskScope
import ic.ifaces.action.Action

internal class NotifyTaskFinishedAction(
    val scope: TaskScope,
    val task: () -> Task,
) : Action {
    override fun run() {
        scope.notifyTaskFinished(task())
    }
}
