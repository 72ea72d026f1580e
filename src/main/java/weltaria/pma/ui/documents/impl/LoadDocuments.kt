/*
 * Fetches the address's personal or public documents on a background thread and applies the
 * outcome on the UI thread. Success and each failure kind are posted through a closeable task
 * scope. Cancelling loadTask stops the thread and closes that scope, so queued UI updates are then
 * skipped. Each posted update clears loadTask first.
 */
package weltaria.pma.ui.documents.impl

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotAuthorizedException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.thread.Thread
import java.util.concurrent.atomic.AtomicBoolean
import weltaria.pma.model.address.Address
import weltaria.pma.ui.common.failure.v.FailureVState
import weltaria.pma.ui.documents.DocumentsWindow

// Posts the action to the UI thread while the scope is open; the posted task is tracked by the scope
// and the action itself only runs if the scope is still open by then.
private inline fun TaskScope.doInUiThreadIfOpen(crossinline action: () -> Unit) {
    if (!isOpen) return
    // The posted task may run before it is registered with the scope, so it polls every 64 ms
    // until notifyTaskStarted has been called, keeping start and finish notifications in order.
    val isNotified = AtomicBoolean(false)
    lateinit var task: Cancelable
    task = doInUiThread {
        while (!isNotified.get()) sleep(64)
        notifyTaskFinished(task)
        if (isOpen) action()
    }
    notifyTaskStarted(task)
    isNotified.set(true)
}

internal fun DocumentsWindow.loadDocuments() {
    // Outside production, fails fast if an earlier load task was not cancelled and cleared, as
    // load() does.
    if (tier != Tier.Production && loadTask != null) throw AssertionError(null)

    // Read once, so the background thread uses the value captured at start.
    val isPersonal: Boolean = isPersonal

    // Throws when no address is set; load() fetches the address first in that case.
    val address: Address = address!!

    val taskScope = CloseableTaskScope()

    val thread = object : Thread() {
        override fun toDoInBackground() {
            val scope: TaskScope = taskScope
            try {
                val documents = if (isPersonal) {
                    this@loadDocuments.documentsApi.getPrivateDocuments(address.id)
                } else {
                    this@loadDocuments.documentsApi.getPublicDocuments(address.id)
                }

                scope.doInUiThreadIfOpen {
                    this@loadDocuments.loadTask = null
                    this@loadDocuments.documents = documents
                    this@loadDocuments.updateAllViews()
                }
            } catch (e: NotAuthorizedException) {
                // An authorization failure opens authentication instead of showing a failure
                // state.
                scope.doInUiThreadIfOpen {
                    this@loadDocuments.loadTask = null
                    this@loadDocuments.goToAuth()
                }
            } catch (e: IoException) {
                scope.doInUiThreadIfOpen {
                    this@loadDocuments.loadTask = null
                    this@loadDocuments.failure = FailureVState.Connection
                    this@loadDocuments.updateAllViews()
                }
            } catch (e: MessageException) {
                scope.doInUiThreadIfOpen {
                    this@loadDocuments.loadTask = null
                    this@loadDocuments.failure = FailureVState.Message(e.message)
                    this@loadDocuments.updateAllViews()
                }
            } catch (e: Exception) {
                // Any exception not matched above ends in the Unknown failure state.
                scope.doInUiThreadIfOpen {
                    this@loadDocuments.loadTask = null
                    this@loadDocuments.failure = FailureVState.Unknown
                    this@loadDocuments.updateAllViews()
                }
            }
        }
    }

    try {
        thread.startBlockingOrThrowNotNeeded()
    } catch (e: NotNeededException) {
        // NotNeededException here means the thread was already started.
        throw RuntimeException("Service is already started")
    }

    loadTask = object : Task {
        override fun cancel() {
            // Stopping a thread that has already finished throws NotNeededException, which is
            // ignored. Closing the scope then drops any queued UI action.
            try { thread.stopNonBlockingOrThrowNotNeeded() } catch (ignored: NotNeededException) {}
            taskScope.close()
        }
    }
}
