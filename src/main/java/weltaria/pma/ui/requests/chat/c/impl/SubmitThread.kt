/*
 * Sends one chat message in the background and routes the outcome to a UI-thread action. The
 * call's result or failure type picks one action: swap the placeholder id, log out, or remove the
 * placeholder with a matching toast. Each action is registered in the per-send scope before it may
 * finish itself, through an AtomicBoolean it polls. Whatever happens, the outer task that covers
 * the whole send is reported finished in the controller scope, via a separate action if something
 * escaped.
 */
package weltaria.pma.ui.requests.chat.c.impl

import ic.base.throwables.IoException
import ic.base.throwables.NotAuthorizedException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.network.http.HttpException
import ic.parallel.funs.doInUiThread
import ic.parallel.thread.Thread
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import java.util.concurrent.atomic.AtomicBoolean

import weltaria.pma.io.requests.RequestsApi
import weltaria.pma.model.requests.Request
import weltaria.pma.ui.requests.chat.c.RequestChatC

/**
 * taskScope is the per-send scope for UI actions, closed when the send is cancelled; thisTaskScope
 * is the controller scope holding the outer task, read lazily through task.
 */
internal class SubmitThread(
    val taskScope: CloseableTaskScope,
    val thisTaskScope: TaskScope,
    val task: () -> Task,
    val requestsApi: RequestsApi,
    val request: Request,
    val text: String,
    val thisSubmit: RequestChatC,
    val fakeMessageId: Long
) : Thread() {

    override fun toDoInBackground() {

        val scope: TaskScope = taskScope

        try {
            try {
                // Blocking network call on this background thread; its return value becomes the
                // real id given to the replacement action.
                val realMessageId = requestsApi.sendChatMessage(request.id, text)
                // A closed scope means the send was cancelled, so no UI action is posted and the
                // view is left as it is.
                if (scope.isOpen) {
                    // Set only after notifyTaskStarted below; the posted action spins on it, so
                    // finish is never reported before start even if the UI runs the action at
                    // once.
                    val isNotified = AtomicBoolean(false)
                    lateinit var uiTask: Cancelable
                    // The action needs its own handle, which exists only once doInUiThread
                    // returns, so it reads the lateinit through a lambda.
                    uiTask = doInUiThread(
                        ReplaceFakeMessageIdAction(scope, { uiTask }, { isNotified.get() }, thisSubmit, fakeMessageId, realMessageId)
                    )
                    scope.notifyTaskStarted(uiTask)
                    isNotified.set(true)
                }
            } catch (e: NotAuthorizedException) {
                // An authorization failure leads to logout instead of removing the placeholder.
                if (scope.isOpen) {
                    val isNotified = AtomicBoolean(false)
                    lateinit var uiTask: Cancelable
                    uiTask = doInUiThread(
                        LogoutAndGoToAuthAction(scope, { uiTask }, { isNotified.get() }, thisSubmit)
                    )
                    scope.notifyTaskStarted(uiTask)
                    isNotified.set(true)
                }
            } catch (e: IoException) {
                // Input/output failures are the only ones shown with the connection-error toast.
                if (scope.isOpen) {
                    val isNotified = AtomicBoolean(false)
                    lateinit var uiTask: Cancelable
                    uiTask = doInUiThread(
                        RemoveFakeMessageConnectionErrorAction(scope, { uiTask }, { isNotified.get() }, thisSubmit, fakeMessageId)
                    )
                    scope.notifyTaskStarted(uiTask)
                    isNotified.set(true)
                }
            } catch (e: HttpException) {
                if (scope.isOpen) {
                    val isNotified = AtomicBoolean(false)
                    lateinit var uiTask: Cancelable
                    uiTask = doInUiThread(
                        RemoveFakeMessageHttpErrorAction(scope, { uiTask }, { isNotified.get() }, thisSubmit, fakeMessageId)
                    )
                    scope.notifyTaskStarted(uiTask)
                    isNotified.set(true)
                }
            } catch (e: Exception) {
                // Any other Exception is first logged at warning level, then treated like the HTTP
                // case, both showing the unknown-error toast.
                val logger = globalLogger
                val level: LogLevel = LogLevel.Warning
                if (logger.isLogLevelEnabled(level)) {
                    // Message line only when present: a message "timeout" gives "\ntimeout\n"
                    // followed by the stack trace.
                    val logMessage = "\n" + (e.message?.let { "$it\n" } ?: "") + e.stackTraceToString()
                    // The logger's mutex is held around implementLog and released in finally, so a
                    // throwing log call does not leave it held.
                    val mutex = (logger as Mutable).mutex
                    mutex.seize()
                    try {
                        logger.implementLog(level, "Uncaught", logMessage)
                    } finally {
                        mutex.release()
                    }
                }
                if (scope.isOpen) {
                    val isNotified = AtomicBoolean(false)
                    lateinit var uiTask: Cancelable
                    uiTask = doInUiThread(
                        RemoveFakeMessageUnexpectedErrorAction(scope, { uiTask }, { isNotified.get() }, thisSubmit, fakeMessageId)
                    )
                    scope.notifyTaskStarted(uiTask)
                    isNotified.set(true)
                }
            }
        } catch (e: Throwable) {
            // Reached by any Throwable, including ones raised inside the catch branches; the outer
            // task is still reported finished before the throwable is rethrown.
            doInUiThread(NotifyTaskFinishedOnErrorAction(thisTaskScope, task))
            throw e
        }

        // Normal path: reached whether or not a UI action was posted, so the outer task is
        // reported finished once per send.
        doInUiThread(NotifyTaskFinishedAction(thisTaskScope, task))

    }

}
