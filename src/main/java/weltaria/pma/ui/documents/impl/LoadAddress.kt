/*
 * Reads the profile's selected address on a background thread and passes the outcome to the UI
 * thread. There, the window either stores the address and goes on to load documents, sends the
 * user to auth, or records a failure state and redraws. A CloseableTaskScope ties the background
 * work to the loadTask handle. Cancelling stops the thread and closes the scope, and every
 * UI-thread step checks that the scope is still open before touching window state.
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
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.thread.Thread
import java.util.concurrent.atomic.AtomicBoolean
import weltaria.pma.io.profile.storage.funs.getSelectedAddress
import weltaria.pma.ui.common.failure.v.FailureVState
import weltaria.pma.ui.documents.DocumentsWindow

fun DocumentsWindow.loadAddress() {
    // Outside production, calling this while loadTask is still set fails at once with
    // AssertionError; in production the call goes ahead.
    if (tier != Tier.Production && loadTask != null) throw AssertionError()
    val taskScope = CloseableTaskScope()
    val thread = object : Thread() {
        override fun toDoInBackground() {
            val scope = taskScope
            try {
                val selectedAddress = profileApi.getProfile().getSelectedAddress()
                // If cancel has already closed the scope, no UI work is posted at all.
                if (scope.isOpen) {
                    // The posted block may start before notifyTaskStarted runs on this thread. It
                    // therefore polls this flag every 64 ms, so the scope never sees a task finish
                    // before it has started.
                    val isNotified = AtomicBoolean(false)
                    // The posted block refers to its own handle, so the handle is declared before
                    // doInUiThread returns it.
                    lateinit var task: Cancelable
                    task = doInUiThread {
                        // Wait until the task has been registered in the scope
                        while (!isNotified.get()) sleep(64L)
                        scope.notifyTaskFinished(task)
                        // The scope is checked again because cancel may have closed it between
                        // posting and running.
                        if (taskScope.isOpen) {
                            loadTask = null
                            address = selectedAddress
                            updateAllViews()
                            // Documents are loaded only after the address is set, so the documents
                            // load can use the new address.
                            loadDocuments()
                        }
                    }
                    scope.notifyTaskStarted(task)
                    isNotified.set(true)
                }
            } catch (_: NotAuthorizedException) {
                if (scope.isOpen) {
                    val isNotified = AtomicBoolean(false)
                    lateinit var task: Cancelable
                    task = doInUiThread {
                        while (!isNotified.get()) sleep(64L)
                        scope.notifyTaskFinished(task)
                        if (taskScope.isOpen) {
                            loadTask = null
                            // An authorization failure clears the task and leaves the window
                            // through goToAuth instead of setting a failure state.
                            goToAuth()
                        }
                    }
                    scope.notifyTaskStarted(task)
                    isNotified.set(true)
                }
            } catch (_: IoException) {
                if (scope.isOpen) {
                    val isNotified = AtomicBoolean(false)
                    lateinit var task: Cancelable
                    task = doInUiThread {
                        while (!isNotified.get()) sleep(64L)
                        scope.notifyTaskFinished(task)
                        if (taskScope.isOpen) {
                            loadTask = null
                            failure = FailureVState.Connection
                            updateAllViews()
                        }
                    }
                    scope.notifyTaskStarted(task)
                    isNotified.set(true)
                }
            } catch (e: MessageException) {
                if (scope.isOpen) {
                    val isNotified = AtomicBoolean(false)
                    lateinit var task: Cancelable
                    task = doInUiThread {
                        while (!isNotified.get()) sleep(64L)
                        scope.notifyTaskFinished(task)
                        if (taskScope.isOpen) {
                            loadTask = null
                            failure = FailureVState.Message(e.message)
                            updateAllViews()
                        }
                    }
                    scope.notifyTaskStarted(task)
                    isNotified.set(true)
                }
            } catch (_: Exception) {
                if (scope.isOpen) {
                    val isNotified = AtomicBoolean(false)
                    lateinit var task: Cancelable
                    task = doInUiThread {
                        while (!isNotified.get()) sleep(64L)
                        scope.notifyTaskFinished(task)
                        if (taskScope.isOpen) {
                            loadTask = null
                            failure = FailureVState.Unknown
                            updateAllViews()
                        }
                    }
                    scope.notifyTaskStarted(task)
                    isNotified.set(true)
                }
            }
        }
    }
    try {
        thread.startBlockingOrThrowNotNeeded()
    } catch (_: NotNeededException) {
        // The library's NotNeededException is turned into an unchecked error here.
        throw RuntimeException("Service is already started")
    }
    // The handle is stored only after the thread has started. Each UI-thread outcome clears it
    // again.
    loadTask = object : Task {
        override fun cancel() {
            try {
                // A thread that has already ended throws NotNeededException, which is ignored so
                // that cancel can still close the scope.
                thread.stopNonBlockingOrThrowNotNeeded()
            } catch (_: NotNeededException) {}
            // Once the scope is closed, any UI block still pending skips its state changes.
            taskScope.close()
        }
    }
}
