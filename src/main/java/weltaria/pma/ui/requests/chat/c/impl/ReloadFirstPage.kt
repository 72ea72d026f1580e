/*
 * Fetches the first portion of the request's chat on the calling thread and hands each outcome to
 * the UI thread as a task registered with the controller's TaskScope. On success, the UI action
 * merges the new messages into messages, prunes myMessages and calls applyLoadedState. A
 * NotAuthorizedException leads to logout and the auth screen. An IoException shows a connection
 * toast. Any other exception is logged at debug level and shows an unknown-error toast. Every
 * branch uses the same handshake: post the action, register it with notifyTaskStarted, then set
 * isNotified so that the action may call notifyTaskFinished.
 */
package weltaria.pma.ui.requests.chat.c.impl

import ic.base.annotations.Blocking
import ic.base.escape.breakable.Break
import ic.base.throwables.IoException
import ic.base.throwables.NotAuthorizedException
import ic.design.task.scope.TaskScope
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.editable.removeAll
import ic.struct.list.ext.plus
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import java.util.concurrent.atomic.AtomicBoolean
import weltaria.pma.io.requests.RequestsApi
import weltaria.pma.model.requests.Request
import weltaria.pma.model.requests.chat.RequestChatMessage
import weltaria.pma.ui.requests.chat.c.RequestChatC

/**
 * Загружает из API и добавляет новые сообщения в чат
 */
@Blocking
internal fun RequestChatC.reloadFirstPage(
    requestsApi: RequestsApi,
    request: Request
) {
    // The controller itself serves as the TaskScope whose open state gates every UI update.
    val scope: TaskScope = this
    try {
        // Passing null fetches only the first portion of the chat.
        val portion = requestsApi.getChatMessagesPortion(request.id, null).messages
        // A result that arrives after the scope has closed is dropped.
        if (scope.isOpen) {
            val isNotified = AtomicBoolean(false)
            // lateinit lets the action refer to its own Cancelable, which exists only once
            // doInUiThread has returned.
            lateinit var task: Cancelable
            task = doInUiThread(object : Action {
                override fun run() {
                    // Waits in 64 ms steps until notifyTaskStarted below has run, so the scope
                    // never sees this task finish before it starts.
                    while (!isNotified.get()) {
                        sleep(64L)
                    }
                    scope.notifyTaskFinished(task)
                    // The scope may have closed between posting this action and running it.
                    if (scope.isOpen) {
                        // messages must be non-null by the time this runs, or !! throws.
                        val list = messages!!
                        val listToAdd: EditableList<RequestChatMessage> = DefaultEditableList()
                        // Only messages that are not loaded yet are added
                        val portionLength = portion.length
                        var portionIndex = 0L
                        while (portionIndex < portionLength) {
                            val message = portion.get(portionIndex)
                            var isAlreadyLoaded = false
                            val length = list.length
                            var index = 0L
                            // Linear scan of the loaded list, so one merge costs up to portion
                            // length times loaded length comparisons; for example, 20 fetched
                            // against 200 loaded is up to 4000 id checks.
                            while (index < length) {
                                if (list.get(index).id == message.id) {
                                    isAlreadyLoaded = true
                                    break
                                }
                                index++
                            }
                            if (!isAlreadyLoaded) {
                                listToAdd.add(message)
                            }
                            portionIndex++
                        }
                        // New messages go in front of the loaded ones. Example: loaded [3,2,1] and
                        // portion [5,4,3] give [5,4,3,2,1].
                        val newMessages = listToAdd.plus(list)
                        messages = newMessages
                        // Entries in myMessages whose id now appears in the loaded list are
                        // removed.
                        myMessages.removeAll { myMessage ->
                            var isLoaded = false
                            val length = newMessages.length
                            var index = 0L
                            while (index < length) {
                                if (newMessages.get(index).id == myMessage.id) {
                                    isLoaded = true
                                    break
                                }
                                index++
                            }
                            isLoaded
                        }
                        // Called only after messages and myMessages are both updated, so the view
                        // gets the merged list.
                        applyLoadedState()
                    }
                }
            })
            // The task is registered only after it is posted, which is why the action waits on
            // isNotified before finishing.
            scope.notifyTaskStarted(task)
            // Set last, which ends the UI action's wait loop.
            isNotified.set(true)
        }
    } catch (e: NotAuthorizedException) {
        if (scope.isOpen) {
            val isNotified = AtomicBoolean(false)
            lateinit var task: Cancelable
            task = doInUiThread(object : Action {
                override fun run() {
                    while (!isNotified.get()) {
                        sleep(64L)
                    }
                    scope.notifyTaskFinished(task)
                    if (scope.isOpen) {
                        // Logout and the auth screen run on the UI thread, and only while the
                        // scope is open.
                        thisLogoutAndGoToAuth()
                    }
                }
            })
            scope.notifyTaskStarted(task)
            isNotified.set(true)
        }
        // Break ends the polling loop in load, while the other failures below leave it running.
        throw Break
    } catch (e: IoException) {
        if (scope.isOpen) {
            val isNotified = AtomicBoolean(false)
            lateinit var task: Cancelable
            task = doInUiThread(object : Action {
                override fun run() {
                    while (!isNotified.get()) {
                        sleep(64L)
                    }
                    scope.notifyTaskFinished(task)
                    if (scope.isOpen) {
                        // The polling loop keeps running after this, so the next reload is tried
                        // after the usual wait.
                        v.showConnectionErrorToast()
                    }
                }
            })
            scope.notifyTaskStarted(task)
            isNotified.set(true)
        }
    } catch (e: Exception) {
        val logger = globalLogger
        val level = LogLevel.Debug
        if (logger.isLogLevelEnabled(level)) {
            val message = e.message
            // The log text is a newline, then the message and a newline when there is one, then
            // the stack trace; for example, the message "x" gives "\nx\n" followed by the trace.
            val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
            // The logger is cast to Mutable and its mutex is held around implementLog; the cast
            // throws ClassCastException if globalLogger is not Mutable.
            val mutex = (logger as Mutable).mutex
            mutex.seize()
            try {
                logger.implementLog(level, "Uncaught", text)
            } finally {
                mutex.release()
            }
        }
        if (scope.isOpen) {
            val isNotified = AtomicBoolean(false)
            lateinit var task: Cancelable
            task = doInUiThread(object : Action {
                override fun run() {
                    while (!isNotified.get()) {
                        sleep(64L)
                    }
                    scope.notifyTaskFinished(task)
                    if (scope.isOpen) {
                        // Unknown failures show a generic toast, and the polling loop continues as
                        // it does for IoException.
                        v.showUnknownErrorToast()
                    }
                }
            })
            scope.notifyTaskStarted(task)
            isNotified.set(true)
        }
    }
}
