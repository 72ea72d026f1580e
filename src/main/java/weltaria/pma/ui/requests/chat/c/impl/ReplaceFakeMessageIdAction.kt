/*
 * Confirms an optimistic chat message once the server accepted it. On the UI thread, after its
 * task is registered, it reports that task finished; if the scope is still open it swaps the
 * placeholder's negative id for the server's id and redraws the loaded state.
 */
package weltaria.pma.ui.requests.chat.c.impl

import ic.base.throwables.NotExistsException
import ic.design.task.scope.TaskScope
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.sleep
import ic.struct.array.ext.set

import weltaria.pma.ui.requests.chat.c.RequestChatC

internal class ReplaceFakeMessageIdAction(
    val scope: TaskScope,
    val task: () -> Cancelable,
    val isNotified: () -> Boolean,
    val thisSubmit: RequestChatC,
    val fakeMessageId: Long,
    val realMessageId: Long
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
                    // A missing placeholder, for example one already replaced, ends the search
                    // with NotExistsException, which the catch turns into a RuntimeException.
                    if (i >= length) throw NotExistsException
                    val message = messages[i]
                    if (message.id == fakeMessageId) {
                        // The message is copied with only its id changed, so time, text and other
                        // fields stay as first shown; for fake id -2 and real id 981 the entry at
                        // that index now carries 981.
                        messages[i] = message.copy(id = realMessageId)
                        break
                    }
                    i++
                }
            } catch (e: NotExistsException) {
                throw RuntimeException()
            }
            thisSubmit.applyLoadedState()
        }

    }
}
