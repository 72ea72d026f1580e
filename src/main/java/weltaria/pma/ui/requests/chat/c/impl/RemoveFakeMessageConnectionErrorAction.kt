/*
 * Undoes an optimistic chat message after a connection failure. On the UI thread, once registered,
 * it marks its own task finished; if the scope is still open it removes the placeholder message,
 * redraws the loaded state and shows a connection error toast.
 */
package weltaria.pma.ui.requests.chat.c.impl

import ic.base.throwables.NotExistsException
import ic.design.task.scope.TaskScope
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.sleep

import weltaria.pma.ui.requests.chat.c.RequestChatC

internal class RemoveFakeMessageConnectionErrorAction(
    val scope: TaskScope,
    val task: () -> Cancelable,
    val isNotified: () -> Boolean,
    val thisSubmit: RequestChatC,
    val fakeMessageId: Long
) : Action {

    override fun run() {

        // Waits until the background thread has registered this task
        while (!isNotified()) sleep(16 * 4)

        scope.notifyTaskFinished(task())

        if (scope.isOpen) {
            val messages = thisSubmit.myMessages
            try {
                val length = messages.length
                var i = 0L
                while (true) {
                    // Linear scan by id: for messages with ids [5, 7, -1] and fake id -1, index 2
                    // is removed; running past the end without a match becomes the
                    // RuntimeException below.
                    if (i >= length) throw NotExistsException
                    if (messages[i].id == fakeMessageId) {
                        messages.remove(i)
                        break
                    }
                    i++
                }
            } catch (e: NotExistsException) {
                throw RuntimeException()
            }
            // Redraws only after the removal, so the list shown no longer holds the placeholder.
            thisSubmit.applyLoadedState()
            thisSubmit.v.showConnectionErrorToast()
        }

    }
}
