/*
 * Starts a fresh load of the selected address and its cameras for the cameras presenter. It shows
 * the Loading state, fetches the data on the task executor, and posts the result to the callback
 * executor, which either stores it or picks an error state. The callbacks and the cancel handle
 * share one mutex and two flags, `isCanceled` and `isFinished`. Once `cancel` sets the flag, any
 * callback that takes the mutex afterwards leaves the presenter untouched. `loadDataTask` holds
 * the cancel handle until a callback clears it.
 */
package weltaria.pma.ui.cameras.c.impl

import ic.base.throwables.IoException
import ic.base.throwables.NotAuthorizedException
import ic.base.throwables.NotNeededException
import ic.base.throwables.RemoteException
import ic.design.task.Task
import ic.design.task.callback.progress.BaseProgressCallback
import ic.design.task.callback.progress.ProgressCallback
import ic.ifaces.action.Action
import ic.ifaces.executor.defaultCallbackExecutor
import ic.ifaces.executor.defaultTaskExecutor
import ic.ifaces.mutable.Mutable
import ic.parallel.mutex.Mutex
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import weltaria.pma.io.cameras.ext.getCameras
import weltaria.pma.io.profile.storage.funs.getSelectedAddress
import weltaria.pma.ui.cameras.c.CamerasPresenter
import weltaria.pma.ui.cameras.v.CamerasVState

// Writes a verbose message with the "ExecutorTask" tag, holding the global logger's mutex
private fun logExecutorTask(message: Any?) {
    val logger = globalLogger
    val level: LogLevel = LogLevel.Verbose
    if (logger.isLogLevelEnabled(level)) {
        // A throwable is logged on a new line, with its message on its own line when present and
        // then its stack trace.
        val text = if (message is Throwable) {
            "\n" + (message.message?.let { it + "\n" } ?: "") + message.stackTraceToString()
        } else {
            message.toString()
        }
        // The mutex is released in `finally`, so a throwing `implementLog` cannot leave the shared
        // logger locked.
        val loggerMutex = (logger as Mutable).mutex
        loggerMutex.seize()
        try {
            logger.implementLog(level, "ExecutorTask", text)
        } finally {
            loggerMutex.release()
        }
    }
}

fun CamerasPresenter.loadData() {
    // Calling `reset` first cancels any earlier load, so its pending callbacks cannot overwrite
    // the state of this one.
    reset()
    subject.setState(CamerasVState.Loading, Unit)
    val profileApi = environment.profileApi
    val camerasApi = environment.camerasApi
    val taskExecutor = defaultTaskExecutor
    val callbackExecutor = defaultCallbackExecutor
    // A new mutex is made for each call, and its `hashCode` in the log lines tells the log entries
    // of concurrent loads apart.
    val mutex = Mutex()
    logExecutorTask("${mutex.hashCode()} start")
    // These flags are captured by the closures below and are changed only while the mutex is held.
    var isCanceled = false
    var isFinished = false
    val progressCallback: ProgressCallback<Nothing?> = object : BaseProgressCallback<Nothing?>() {
        // Progress is disabled, and `onProgress` only logs.
        override val isProgressEnabled: Boolean get() = false
        override fun onProgress(progress: Nothing?) {
            callbackExecutor.execute(object : Action {
                override fun run() {
                    mutex.seize()
                    try {
                        logExecutorTask("${mutex.hashCode()} attemptOnProgressCallback")
                        if (!isCanceled) {
                            logExecutorTask("${mutex.hashCode()} onProgressCallback")
                            // Progress carries no data for this task
                        }
                    } finally {
                        mutex.release()
                    }
                }
            })
        }
    }
    val stoppable = taskExecutor.execute(object : Action {
        override fun run() {
            val output = try {
                // Both calls run on the task executor, and a throw from either one goes to the
                // catch branch.
                val selectedAddress = profileApi.getProfile().getSelectedAddress()
                val cameras = camerasApi.getCameras(selectedAddress.id)
                Pair(selectedAddress, cameras)
            } catch (thrown: Throwable) {
                // The catch branch posts the error callback and then returns, so the success
                // callback is never posted for a failed load.
                callbackExecutor.execute(object : Action {
                    override fun run() {
                        logExecutorTask("${mutex.hashCode()} attemptOnThrownCallback")
                        mutex.seize()
                        try {
                            if (!isCanceled) {
                                logExecutorTask("${mutex.hashCode()} onThrownCallback")
                                isFinished = true
                                // `loadDataTask` is cleared so that a later `reset` does not
                                // cancel a task that has already finished.
                                loadDataTask = null
                                // Throwables of any other type finish the task and show the
                                // server error state.
                                if (thrown is NotAuthorizedException) {
                                    // An authorization failure leaves the screen state unchanged
                                    // and goes to authorization instead.
                                    environment.closeAllAndGoToAuthorization()
                                }
                                else if (thrown is IoException) {
                                    subject.setState(CamerasVState.ConnectionError, Unit)
                                }
                                else if (thrown is RemoteException) {
                                    subject.setState(CamerasVState.ServerError, Unit)
                                }
                                else {
                                    logExecutorTask(thrown)
                                    subject.setState(CamerasVState.ServerError, Unit)
                                }
                            }
                        } finally {
                            mutex.release()
                        }
                    }
                })
                return
            }
            callbackExecutor.execute(object : Action {
                override fun run() {
                    logExecutorTask("${mutex.hashCode()} attemptOnSuccessCallback")
                    mutex.seize()
                    try {
                        if (!isCanceled) {
                            logExecutorTask("${mutex.hashCode()} onSuccessCallback")
                            isFinished = true
                            loadDataTask = null
                            // The output pair is ordered as (address, cameras), matching how it is
                            // built in the fetch block.
                            val (loadedAddress, loadedCamerasGroups) = output
                            this@loadData.address = loadedAddress
                            this@loadData.camerasGroups = loadedCamerasGroups
                            // `applyLoadedState` is called only after both `address` and
                            // `camerasGroups` have been assigned.
                            applyLoadedState()
                        }
                    } finally {
                        mutex.release()
                    }
                }
            })
        }
    })
    // If a callback has already finished and cleared `loadDataTask` before this line, no handle is
    // stored, so no stale task is left behind.
    loadDataTask = if (isFinished) null else object : Task {
        override fun cancel() {
            mutex.seize()
            try {
                logExecutorTask("${mutex.hashCode()} attemptCancel")
                if (!isCanceled) {
                    logExecutorTask("${mutex.hashCode()} cancel")
                    // The flag is set under the mutex before stopping the work, so a callback
                    // still queued will find it set and skip its body.
                    isCanceled = true
                    if (stoppable != null) {
                        try {
                            // A `NotNeededException` here means stopping was not needed, and it is
                            // ignored.
                            stoppable.stopNonBlockingOrThrowNotNeeded()
                        } catch (e: NotNeededException) {}
                    }
                }
            } finally {
                mutex.release()
            }
        }
    }
}
