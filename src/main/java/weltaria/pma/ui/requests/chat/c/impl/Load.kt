/*
 * Starts background loading of a request's chat: it clears the messages, shows the loading state,
 * cancels any earlier load task, then starts a thread that loads the whole chat once and reloads
 * the first page every 16 seconds. The Task stored in loadTask stops that thread and closes its
 * task scope.
 */
package weltaria.pma.ui.requests.chat.c.impl

import ic.base.escape.breakable.Break
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.sleep
import ic.parallel.thread.Thread
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import ic.util.time.duration.Duration
import weltaria.pma.io.requests.RequestsApi
import weltaria.pma.model.requests.Request
import weltaria.pma.ui.requests.chat.c.RequestChatC
import weltaria.pma.ui.requests.chat.v.RequestChatVState

internal fun RequestChatC.load() {
    val logger = globalLogger
    val level = LogLevel.Debug
    if (logger.isLogLevelEnabled(level)) {
        // The log call runs while the logger's mutex is held, so it is serialized with other
        // holders of that mutex.
        val mutex = (logger as Mutable).mutex
        mutex.seize()
        try {
            logger.implementLog(level, "RequestChatC", "load")
        } finally {
            mutex.release()
        }
    }
    val requestsApi = thisRequestsApi
    // A null request throws here, before any state is changed.
    val request = this.request!!
    messages = null
    v.state = RequestChatVState.Loading
    // Cancelling first stops an earlier polling thread before a new one starts.
    loadTask?.cancel()
    val taskScope = CloseableTaskScope()
    val thread = object : Thread() {
        override fun toDoInBackground() {
            try {
                loadAllChatFirstTime(requestsApi, request)
                // Reloads the first page every 16 seconds until stopped
                while (true) {
                    sleep(Duration(16L * 1000))
                    reloadFirstPage(requestsApi, request)
                }
            } catch (b: Break) {
                return
            }
        }
    }
    try {
        thread.startBlockingOrThrowNotNeeded()
    } catch (e: NotNeededException) {
        // A NotNeededException from the start call is rethrown as a RuntimeException.
        throw RuntimeException("Service is already started")
    }
    loadTask = object : Task {
        override fun cancel() {
            try {
                thread.stopNonBlockingOrThrowNotNeeded()
            } catch (e: NotNeededException) {}
            taskScope.close()
        }
    }
}
