/*
 * Starts the sign flow for a document window by fetching a signing URL on a background thread and
 * reporting the outcome back on the UI thread. The URL request and the NowSigning marker both
 * depend on whether signMode is a voting registration or a vote. Every UI callback goes through a
 * closeable task scope, so once the task is cancelled, pending callbacks do nothing. The window
 * tracks the work as one cancellable task, and the thread's finally block reports that task as
 * finished.
 */
package weltaria.pma.ui.documents.document.impl

import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotAuthorizedException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.gui.window.scope.ext.openPopup
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import ic.network.http.HttpException
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.thread.Thread
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import java.util.concurrent.atomic.AtomicBoolean
import weltaria.pma.model.votings.NowSigning
import weltaria.pma.ui.common.popups.toast.Toast
import weltaria.pma.ui.documents.document.DocumentWindow
import weltaria.pma.ui.documents.document.SignMode
import weltaria.pma.ui.pma.PmaGuiApp

// Runs the action in the UI thread only while this scope is open, tracking the UI call as a task of the scope.
private inline fun TaskScope.doInUiThreadIfOpen(crossinline action: () -> Unit) {
    // A closed scope posts nothing to the UI thread at all.
    if (!isOpen) return
    val isNotified = AtomicBoolean(false)
    lateinit var task: Cancelable
    task = doInUiThread(object : Action {
        override fun run() {
            // The UI action can start before doInUiThread has returned and task is assigned, so it
            // spins until notifyTaskStarted has run; this keeps started and finished reported in
            // that order.
            while (!isNotified.get()) sleep(64)
            this@doInUiThreadIfOpen.notifyTaskFinished(task)
            // The scope may have closed while the action waited in the UI queue, so openness is
            // checked again here.
            if (this@doInUiThreadIfOpen.isOpen) action()
        }
    })
    notifyTaskStarted(task)
    isNotified.set(true)
}

internal fun DocumentWindow.onClickSign() {
    // Throws if no sign mode is set, before any loading state changes.
    val mode = signMode!!
    // The loading flag is cleared only on failure; on success the window closes instead.
    isSignUrlLoading = true
    updateAllViews()
    lateinit var task: Task
    val taskScope = CloseableTaskScope()
    val thread = object : Thread() {
        override fun toDoInBackground() {
            val signUrl: String
            val nowSigning: NowSigning
            try {
                if (mode is SignMode.VotingRegistration) {
                    signUrl = votingsApi.getRegisterUrl(mode.votingId)
                    nowSigning = NowSigning.RegistrationForVoting(mode.votingId)
                } else if (mode is SignMode.Voting) {
                    signUrl = votingsApi.getSignUrl(mode.votingId)
                    nowSigning = NowSigning.Voting(mode.votingId)
                } else throw NoWhenBranchMatchedException()
                taskScope.doInUiThreadIfOpen {
                    PmaGuiApp.nowSigning = nowSigning
                    this@onClickSign.openUrl(signUrl)
                    // The window closes only after the marker is stored and the URL is opened.
                    this@onClickSign.close()
                }
            } catch (e: NotAuthorizedException) {
                // An authorization failure leaves isSignUrlLoading set, because the window moves
                // to authentication instead.
                taskScope.doInUiThreadIfOpen { this@onClickSign.goToAuth() }
            } catch (e: IoException) {
                taskScope.doInUiThreadIfOpen {
                    isSignUrlLoading = false
                    updateAllViews()
                    this@onClickSign.openPopup(Toast(res.str.connectionFailure))
                }
            } catch (e: MessageException) {
                taskScope.doInUiThreadIfOpen {
                    isSignUrlLoading = false
                    updateAllViews()
                    this@onClickSign.openPopup(Toast(e.message))
                }
            } catch (e: HttpException) {
                taskScope.doInUiThreadIfOpen {
                    isSignUrlLoading = false
                    updateAllViews()
                    this@onClickSign.openPopup(Toast(res.str.unknownError))
                }
            } catch (e: Exception) {
                // Any other failure is logged as a warning, if that level is enabled, while
                // holding the logger's mutex, and then shown as an unknown error.
                val logger = globalLogger
                val level: LogLevel = LogLevel.Warning
                if (logger.isLogLevelEnabled(level)) {
                    val message = e.message
                    val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
                    val mutex = logger.mutex
                    mutex.seize()
                    try {
                        logger.implementLog(level, "Uncaught", text)
                    } finally {
                        mutex.release()
                    }
                }
                taskScope.doInUiThreadIfOpen {
                    isSignUrlLoading = false
                    updateAllViews()
                    this@onClickSign.openPopup(Toast(res.str.unknownError))
                }
            } finally { doInUiThread(object : Action { override fun run() { this@onClickSign.notifyTaskFinished(task) } }) }
        }
    }
    try {
        // Failure to start means the thread was already running, which is rethrown as an unchecked
        // error.
        thread.startBlockingOrThrowNotNeeded()
    } catch (e: NotNeededException) {
        throw RuntimeException("Service is already started")
    }
    // Assigned after the thread starts; the thread's finally block reads it only through a later
    // UI-thread post.
    task = object : Task {
        override fun cancel() {
            try {
                // A thread that has already stopped is not an error here.
                thread.stopNonBlockingOrThrowNotNeeded()
            } catch (e: NotNeededException) {}
            // Closing the scope keeps queued UI callbacks from touching the window after
            // cancellation.
            taskScope.close()
        }
    }
    notifyTaskStarted(task)
}
