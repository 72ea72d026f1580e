/*
 * Loads the bills for the profile's selected address on a background thread and maps the result or
 * failure onto the view state. The work runs inside its own closeable scope. Every UI update is
 * posted through runInUiThread and is dropped once that scope is closed. The task registered with
 * the controller's scope stops the thread and closes the inner scope on cancel. The thread's
 * finally block reports completion back to the controller scope on the UI thread.
 */
package weltaria.pma.ui.bills.c.impl

import ic.base.throwables.IoException
import ic.base.throwables.NotAuthorizedException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.thread.Thread
import java.util.concurrent.atomic.AtomicBoolean
import weltaria.pma.io.profile.storage.funs.getSelectedAddress
import weltaria.pma.ui.bills.c.BillsC
import weltaria.pma.ui.bills.v.BillsVState

// Posts the action to the UI thread and keeps it registered in this scope until it has run.
// The action waits until the scope has been told about the task, so that the finish
// notification never comes before the start notification.
private inline fun TaskScope.runInUiThread(crossinline action: () -> Unit) {
    val isNotified = AtomicBoolean(false)
    lateinit var task: Cancelable
    task = doInUiThread(object : Action {
        override fun run() {
            while (!isNotified.get()) sleep(64)
            notifyTaskFinished(task)
            // If the scope is closed between posting and running, the action is discarded, so a
            // cancelled load does not change the state.
            if (isOpen) action()
        }
    })
    notifyTaskStarted(task)
    isNotified.set(true)
}

fun BillsC.load() {
    // These are captured before the thread starts, so the background work uses the values current
    // at call time.
    val api = thisBillsApi
    val profile = this@load.profile
    v.state = BillsVState.Loading
    val thisTaskScope: TaskScope = this
    lateinit var task: Task
    val taskScope = CloseableTaskScope()
    val thread = object : Thread() {
        override fun toDoInBackground() {
            try {
                taskScope.run {
                    try {
                        // The handlers go from specific to general: an authorization failure goes
                        // to auth, an I/O failure shows a connection error, and anything else
                        // shows an unknown error.
                        val bills = api.getBills(profile.getSelectedAddress().id)
                        if (isOpen) runInUiThread {
                            this@load.bills = bills
                            v.state = applyLoadedVState()
                        }
                    } catch (e: NotAuthorizedException) {
                        if (isOpen) runInUiThread { callGoToAuth() }
                    } catch (e: IoException) {
                        if (isOpen) runInUiThread { v.state = BillsVState.ConnectionError }
                    } catch (e: Exception) {
                        if (isOpen) runInUiThread { v.state = BillsVState.UnknownError }
                    }
                }
            } finally {
                // This runs once the background work ends, whatever its outcome, so the controller
                // scope learns the task is finished.
                doInUiThread(object : Action {
                    override fun run() {
                        thisTaskScope.notifyTaskFinished(task)
                    }
                })
            }
        }
    }
    try {
        thread.startBlockingOrThrowNotNeeded()
    } catch (e: NotNeededException) {
        throw RuntimeException("Service is already started")
    }
    val backgroundTask = object : Task {
        override fun cancel() {
            try {
                thread.stopNonBlockingOrThrowNotNeeded()
            } catch (e: NotNeededException) {}
            // Closing makes isOpen false, so results already fetched or queued are not applied.
            taskScope.close()
        }
    }
    thisTaskScope.notifyTaskStarted(backgroundTask)
    task = backgroundTask
}
