/*
 * Loads the requests for the controller's address on a background thread and delivers the outcome
 * on the UI thread. A result is stored and the loaded view state applied; a not-authorized failure
 * logs out and goes to authentication; an IO failure shows a connection error; any other exception
 * is logged as a warning and shows a server error. Each UI callback clears getRequestsTask first.
 * Cancelling the stored task stops the thread and closes the scope, so callbacks not yet run skip
 * their action.
 */
package weltaria.pma.ui.requests.c.impl

import ic.base.throwables.IoException
import ic.base.throwables.NotAuthorizedException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.thread.Thread
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import java.util.concurrent.atomic.AtomicBoolean
import weltaria.pma.io.auth.logout.logout
import weltaria.pma.ui.requests.c.RequestsC
import weltaria.pma.ui.requests.v.RequestsVState

// Posts the action to the UI thread and keeps it registered in the scope as a running task until it runs.
// The action itself is skipped if the scope has been closed meanwhile.
private inline fun TaskScope.withAttachedTaskInUiThread (crossinline action: () -> Unit) {
    val isNotified = AtomicBoolean(false)
    // Late-initialized so the posted block can refer to the handle that doInUiThread returns.
    lateinit var task: Cancelable
    task = doInUiThread {
        // Waits in 64 ms sleeps until notifyTaskStarted has run below, so the scope never sees the
        // task finish before it starts.
        while (!isNotified.get()) sleep(64)
        notifyTaskFinished(task)
        if (isOpen) action()
    }
    notifyTaskStarted(task)
    isNotified.set(true)
}

fun RequestsC.loadRequests() {

    // Throws before any thread starts if no address is set.
    val thisAddressId = addressId!!
    val requestsApi = thisRequestsApi

    val thisTaskScope = CloseableTaskScope()

    val thisThread = object : Thread() {
        override fun toDoInBackground() {
            try {
                val requests = requestsApi.get(thisAddressId, requestsVisibility)
                // Checked before posting so a cancelled load does not register new UI work.
                if (thisTaskScope.isOpen) {
                    thisTaskScope.withAttachedTaskInUiThread {
                        getRequestsTask = null
                        this@loadRequests.requests = requests
                        applyLoadedVState()
                    }
                }
            }
            catch (e: NotAuthorizedException) {
                if (thisTaskScope.isOpen) {
                    thisTaskScope.withAttachedTaskInUiThread {
                        getRequestsTask = null
                        logout()
                        callGoToAuth()
                    }
                }
            }
            catch (e: IoException) {
                if (thisTaskScope.isOpen) {
                    thisTaskScope.withAttachedTaskInUiThread {
                        getRequestsTask = null
                        v.state = RequestsVState.ConnectionError(requestsVisibilityVState)
                    }
                }
            }
            catch (e: Exception) {

                val level: LogLevel = LogLevel.Warning
                if (globalLogger.isLogLevelEnabled(level)) {
                    val message = e.message
                    // A message "timeout" gives "\ntimeout\n" followed by the stack trace; a null
                    // message gives just "\n" and the trace.
                    val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
                    val mutex = (globalLogger as Mutable).mutex
                    // The logger's mutex is held only around implementLog and is released in
                    // finally even if logging throws.
                    mutex.seize()
                    try {
                        globalLogger.implementLog(level, "Uncaught", text)
                    } finally {
                        mutex.release()
                    }
                }

                if (thisTaskScope.isOpen) {
                    thisTaskScope.withAttachedTaskInUiThread {
                        getRequestsTask = null
                        v.state = RequestsVState.ServerError(requestsVisibilityVState)
                    }
                }
            }
        }
    }

    try {
        // A thread that is already running surfaces as a RuntimeException instead of
        // NotNeededException.
        thisThread.startBlockingOrThrowNotNeeded()
    } catch (e: NotNeededException) {
        throw RuntimeException("Service is already started")
    }

    getRequestsTask = object : Task {
        override fun cancel() {
            try {
                thisThread.stopNonBlockingOrThrowNotNeeded()
            } catch (e: NotNeededException) {}
            // Closed even when the thread had already stopped, so posted callbacks skip their
            // action.
            thisTaskScope.close()
        }
    }

}
