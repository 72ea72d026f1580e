/*
 * Loads all of a request's chat messages on a background thread, one portion per call to
 * getChatMessagesPortion. Each portion goes to the UI thread, where it is appended to messages and
 * drawn through applyLoadedState. Each UI hand-off is registered with notifyTaskStarted and
 * unregisters itself with notifyTaskFinished. isOpen is checked before posting and again on the UI
 * thread. An authorization failure leads to logout; other failures show an error state if no
 * portion had arrived yet, or a toast otherwise.
 */
package weltaria.pma.ui.requests.chat.c.impl

import ic.base.annotations.Blocking
import ic.base.escape.breakable.Break
import ic.base.escape.breakable.Breakable
import ic.base.throwables.IoException
import ic.base.throwables.NotAuthorizedException
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.struct.list.List
import ic.struct.list.ext.plus
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import java.util.concurrent.atomic.AtomicBoolean
import weltaria.pma.io.requests.RequestsApi
import weltaria.pma.model.requests.Request
import weltaria.pma.ui.requests.chat.c.RequestChatC
import weltaria.pma.ui.requests.chat.v.RequestChatVState

/**
 * Returns normally after the last portion, or after a failure that follows a loaded portion; in
 * every other failure it throws Break.
 */
@Blocking
@Breakable
@Throws(Break::class)
internal fun RequestChatC.loadAllChatFirstTime(
    requestsApi: RequestsApi,
    request: Request
) {
    // Null asks for the first portion; after that it holds the id the server returned for the next
    // one.
    var nextPortionId = null as Int?
    var isSuccess = false as Boolean
    while (true) {
        try {
            val portion = requestsApi.getChatMessagesPortion(request.id, nextPortionId)
            portion.messages.let { messagesPortion ->
                if (isOpen) {
                    // The UI action spins on this flag, so notifyTaskFinished cannot run before
                    // notifyTaskStarted has registered the same task, even if the UI thread picks
                    // the action up at once.
                    val isNotified = AtomicBoolean(false)
                    lateinit var task: Cancelable
                    task = doInUiThread(object : Action {
                        override fun run() {
                            // Wait until the task has been registered in the scope
                            while (!isNotified.get()) sleep(64)
                            notifyTaskFinished(task)
                            if (isOpen) {
                                // Portions are appended in the order they arrive, and a null list
                                // counts as empty; applyLoadedState sorts everything by time in
                                // any case.
                                messages = (messages ?: List()) + messagesPortion
                                applyLoadedState()
                                v.scrollToBottom(false)
                            }
                        }
                    })
                    notifyTaskStarted(task)
                    isNotified.set(true)
                }
            }
            // Once a portion has arrived, later failures keep the shown messages and only show a
            // toast.
            isSuccess = true
            nextPortionId = portion.nextPortionId
            // A null next id means there are no more portions, and this is the only way the loop
            // ends without a failure.
            if (nextPortionId == null) return
        } catch (ignored: NotAuthorizedException) {
            if (isOpen) {
                val isNotified = AtomicBoolean(false)
                lateinit var task: Cancelable
                task = doInUiThread(object : Action {
                    override fun run() {
                        while (!isNotified.get()) sleep(64)
                        notifyTaskFinished(task)
                        if (isOpen) thisLogoutAndGoToAuth()
                    }
                })
                notifyTaskStarted(task)
                isNotified.set(true)
            }
            // Break is thrown even when isOpen is false, so the caller stops in either case.
            throw Break
        } catch (ignored: IoException) {
            if (isSuccess) {
                if (isOpen) {
                    val isNotified = AtomicBoolean(false)
                    lateinit var task: Cancelable
                    task = doInUiThread(object : Action {
                        override fun run() {
                            while (!isNotified.get()) sleep(64)
                            notifyTaskFinished(task)
                            if (isOpen) v.showConnectionErrorToast()
                        }
                    })
                    notifyTaskStarted(task)
                    isNotified.set(true)
                }
                return
            } else {
                // No portion has arrived yet, so the whole view switches to the connection error
                // state instead of showing a toast.
                if (isOpen) {
                    val isNotified = AtomicBoolean(false)
                    lateinit var task: Cancelable
                    task = doInUiThread(object : Action {
                        override fun run() {
                            while (!isNotified.get()) sleep(64)
                            notifyTaskFinished(task)
                            if (isOpen) v.state = RequestChatVState.ConnectionError
                        }
                    })
                    notifyTaskStarted(task)
                    isNotified.set(true)
                }
                throw Break
            }
        } catch (certainlyBug: Exception) {
            // Any other exception is logged at Debug level with its message and stack trace. It is
            // then handled like a connection failure, but with the generic error toast or state.
            val logger = globalLogger
            val level: LogLevel = LogLevel.Debug
            if (logger.isLogLevelEnabled(level)) {
                val logMessage = "\n" +
                    (certainlyBug.message?.let { "$it\n" } ?: "") +
                    certainlyBug.stackTraceToString()
                // The logger's mutex is held around implementLog and is released in finally even
                // if writing fails.
                val mutex = (logger as Mutable).mutex
                mutex.seize()
                try {
                    logger.implementLog(level, "Uncaught", logMessage)
                } finally {
                    mutex.release()
                }
            }
            if (isSuccess) {
                if (isOpen) {
                    val isNotified = AtomicBoolean(false)
                    lateinit var task: Cancelable
                    task = doInUiThread(object : Action {
                        override fun run() {
                            while (!isNotified.get()) sleep(64)
                            notifyTaskFinished(task)
                            if (isOpen) v.showUnknownErrorToast()
                        }
                    })
                    notifyTaskStarted(task)
                    isNotified.set(true)
                }
                return
            } else {
                if (isOpen) {
                    val isNotified = AtomicBoolean(false)
                    lateinit var task: Cancelable
                    task = doInUiThread(object : Action {
                        override fun run() {
                            while (!isNotified.get()) sleep(64)
                            notifyTaskFinished(task)
                            if (isOpen) v.state = RequestChatVState.Error
                        }
                    })
                    notifyTaskStarted(task)
                    isNotified.set(true)
                }
                throw Break
            }
        }
    }
}
