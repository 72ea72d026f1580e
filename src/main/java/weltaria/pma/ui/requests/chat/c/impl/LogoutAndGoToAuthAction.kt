/*
 * On the UI thread, once its own task has been registered, reports that task finished to the scope
 * and then, only while the scope is still open, calls thisLogoutAndGoToAuth on the chat
 * controller.
 */
package weltaria.pma.ui.requests.chat.c.impl

import ic.design.task.scope.TaskScope
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.sleep

import weltaria.pma.ui.requests.chat.c.RequestChatC

internal class LogoutAndGoToAuthAction(
    val scope: TaskScope,
    val task: () -> Cancelable,
    val isNotified: () -> Boolean,
    val thisSubmit: RequestChatC
) : Action {

    override fun run() {

        // Waits until the background thread has registered this task
        while (!isNotified()) sleep(16 * 4)

        // The 64 ms polling above means this is reached only after notifyTaskStarted, so the scope
        // never sees this task finish before it starts.
        scope.notifyTaskFinished(task())

        if (scope.isOpen) {
            thisSubmit.thisLogoutAndGoToAuth()
        }

    }
}
