/*
 * Fetches the profile's selected address on a background thread, then applies it to the window on
 * the UI thread, or calls goToAuth if the fetch throws NotAuthorizedException. The whole load is
 * registered as a cancelable task in the window's own task scope. A private CloseableTaskScope
 * tracks the UI callbacks, and cancelling closes it so any pending update is skipped.
 */
package weltaria.pma.ui.residents.create.impl

import ic.base.throwables.NotAuthorizedException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.thread.Thread

import weltaria.pma.io.profile.storage.funs.getSelectedAddress
import weltaria.pma.ui.residents.create.CreateResidentWindow

internal fun CreateResidentWindow.load() {

    val thisTaskScope: TaskScope = this

    // Assigned only at the end of load(), yet read by the UI-thread block in the finally, so it
    // must be set before that block runs.
    lateinit var task: Task

    // Closing this in cancel makes isOpen false, so callbacks already queued skip their updates.
    val taskScope = CloseableTaskScope()

    val thread = object : Thread() {

        override fun toDoInBackground() {
            try {
                val scope: TaskScope = taskScope
                try {
                    val selectedAddress = profileApi.getProfile().getSelectedAddress()
                    // Checked again on the UI thread, because cancel can close the scope between
                    // the fetch and the callback.
                    if (scope.isOpen) {
                        var notified = false
                        lateinit var uiTask: Cancelable
                        uiTask = doInUiThread {
                            // Wait until the task has been registered in the scope
                            while (!notified) {
                                sleep(64)
                            }
                            scope.notifyTaskFinished(uiTask)
                            if (scope.isOpen) {
                                address = selectedAddress
                                updateAllViews()
                            }
                        }
                        scope.notifyTaskStarted(uiTask)
                        notified = true
                    }
                } catch (e: NotAuthorizedException) {
                    // Same hand-off as the success path, but it goes to authorization.
                    if (scope.isOpen) {
                        var notified = false
                        lateinit var uiTask: Cancelable
                        uiTask = doInUiThread {
                            // Wait until the task has been registered in the scope
                            while (!notified) {
                                sleep(64)
                            }
                            scope.notifyTaskFinished(uiTask)
                            if (scope.isOpen) {
                                goToAuth()
                            }
                        }
                        scope.notifyTaskStarted(uiTask)
                        notified = true
                    }
                }
            } finally {
                // Runs whatever the fetch throws, so the window's scope always learns the load
                // ended.
                doInUiThread {
                    thisTaskScope.notifyTaskFinished(task)
                }
            }
        }

    }
    try {
        thread.startBlockingOrThrowNotNeeded()
    } catch (e: NotNeededException) {
        throw RuntimeException("Service is already started")
    }

    val loadTask = object : Task {

        override fun cancel() {
            try {
                // NotNeededException here means there is nothing to stop, so it is ignored.
                thread.stopNonBlockingOrThrowNotNeeded()
            } catch (e: NotNeededException) {}
            taskScope.close()
        }

    }

    thisTaskScope.notifyTaskStarted(loadTask)

    task = loadTask

}
