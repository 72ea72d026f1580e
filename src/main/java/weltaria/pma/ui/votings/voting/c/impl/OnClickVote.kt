/*
 * Handles a vote click by fetching the voting's document on a background thread, then, on the UI
 * thread, opening it in voting sign mode, going to authorization, or showing a failure toast. A
 * CloseableTaskScope links those UI callbacks to preparingDocumentTask. Cancelling that task stops
 * the thread and closes the scope, so callbacks that have not yet run are skipped. Each callback
 * that runs first clears preparingDocumentTask.
 */
package weltaria.pma.ui.votings.voting.c.impl

import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotAuthorizedException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.ifaces.stoppable.Stoppable
import ic.network.http.HttpException
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.thread.Thread
import ic.service.Service
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import weltaria.pma.ui.common.failure.v.FailureVState
import weltaria.pma.ui.documents.document.SignMode
import weltaria.pma.ui.votings.voting.c.VotingC
import java.util.concurrent.atomic.AtomicBoolean

// Runs the action in the UI thread as a task of this scope; the action is skipped if the scope is closed meanwhile.
private inline fun TaskScope.doInUiThreadInScope(crossinline action: () -> Unit) {
    if (!isOpen) return
    // The posted action spins until notifyTaskStarted has run, so the scope never sees a task
    // finish before it started, and the lateinit task is assigned before the action reads it.
    val isNotified = AtomicBoolean(false)
    lateinit var task: Cancelable
    task = doInUiThread(
        object : Action {
            override fun run() {
                while (!isNotified.get()) sleep(64L)
                notifyTaskFinished(task)
                // The scope may have closed between posting and running, so it is checked again
                // here.
                if (isOpen) action()
            }
        }
    )
    notifyTaskStarted(task)
    isNotified.set(true)
}

fun VotingC.onClickVote() {
    // Throws NullPointerException if no voting is set.
    val votingId = this.votingId!!
    val votingsApi = thisVotingsApi
    // Cancels a preparation still in progress, so its callbacks cannot navigate after this newer
    // click.
    preparingDocumentTask?.cancel()
    val scope = CloseableTaskScope()
    val thread = object : Thread() {

        override fun toDoInBackground() {
            try {
                val votingDocument = votingsApi.getVotingDocument(votingId)
                scope.doInUiThreadInScope {
                    preparingDocumentTask = null
                    applyLoadedVState()
                    goToDocument(
                        votingDocument.name,
                        votingDocument.pdfUrl,
                        SignMode.Voting(votingId)
                    )
                }
            } catch (e: NotAuthorizedException) {
                scope.doInUiThreadInScope {
                    preparingDocumentTask = null
                    callGoToAuth()
                }
            } catch (e: IoException) {
                scope.doInUiThreadInScope {
                    preparingDocumentTask = null
                    applyLoadedVState()
                    v.showFailureToast(FailureVState.Connection)
                }
            } catch (e: MessageException) {
                scope.doInUiThreadInScope {
                    preparingDocumentTask = null
                    applyLoadedVState()
                    v.showFailureToast(FailureVState.Message(e.message))
                }
            } catch (e: HttpException) {
                scope.doInUiThreadInScope {
                    preparingDocumentTask = null
                    applyLoadedVState()
                    v.showFailureToast(FailureVState.Unknown)
                }
            } catch (e: Exception) {
                // Other failures are logged at Warning level, while holding the logger's mutex,
                // before the generic toast is shown.
                val logger = globalLogger
                val level: LogLevel = LogLevel.Warning
                if (logger.isLogLevelEnabled(level)) {
                    val message = e.message
                    // For example, message "x" gives a newline, then "x" and a newline, then the
                    // stack trace; a null message gives only the newline and the stack trace.
                    val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
                    val mutex = (logger as Mutable).mutex
                    mutex.seize()
                    try {
                        logger.implementLog(level, "Uncaught", text)
                    } finally {
                        mutex.release()
                    }
                }
                scope.doInUiThreadInScope {
                    preparingDocumentTask = null
                    applyLoadedVState()
                    v.showFailureToast(FailureVState.Unknown)
                }
            }
        }

    }
    try {
        (thread as Service).startBlockingOrThrowNotNeeded()
    } catch (e: NotNeededException) {
        // NotNeededException means this new thread reports it was already started, which is
        // treated as a programming error.
        throw RuntimeException("Service is already started")
    }
    preparingDocumentTask = object : Task {
        override fun cancel() {
            // NotNeededException here means the thread has already stopped, so it is ignored;
            // closing the scope still drops its pending UI callbacks.
            try {
                (thread as Stoppable).stopNonBlockingOrThrowNotNeeded()
            } catch (e: NotNeededException) {}
            scope.close()
        }
    }
    applyLoadedVState()
}
