/*
 * Runs the splash flow: it shows Loading, then a background thread first asks for the maintenance
 * config and, only when there is none, loads the profile to pick a destination or an error state.
 * Every result is delivered on the UI thread through a closeable task scope, so cancelling the
 * returned task closes that scope and suppresses callbacks that have not run yet. The background
 * thread is registered with the controller's own task scope after it starts, and it reports itself
 * finished from a UI-thread action when its work ends.
 */
package weltaria.pma.ui.init.splash.c.impl

import ic.base.throwables.IoException
import ic.base.throwables.NotAuthorizedException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.thread.Thread
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import java.util.concurrent.atomic.AtomicBoolean
import weltaria.pma.ui.init.splash.c.SplashC
import weltaria.pma.ui.init.splash.c.SplashCState
import weltaria.pma.ui.init.splash.v.SplashVState

internal fun SplashC.performSplash() {
    subject.setState(SplashVState.Loading, Unit)
    val profileApi = environment.profileApi
    val configApi = environment.configApi
    val goToAuth = environment::goToAuth
    val goToCompleteProfile = environment::goToCompleteProfile
    val goToMain = environment::goToMain
    val parentTask: TaskScope = this
    lateinit var task: Task
    val closeableTaskScope = CloseableTaskScope()
    val performSplashDoInBackground = object : Thread() {
        override fun toDoInBackground() {
            try {
                // A failed maintenance lookup is logged and treated as no maintenance, so the
                // profile check still runs.
                val maintenanceConfig = try {
                    configApi.getMaintenanceConfig()
                } catch (exception: Exception) {
                    logUncaught(exception)
                    null
                }
                if (maintenanceConfig == null) {
                    try {
                        val profile = profileApi.getProfile()
                        closeableTaskScope.doInUiThreadIfOpen {
                            if (profile.isComplete) goToMain()
                            else goToCompleteProfile(profile)
                        }
                    } catch (exception: NotAuthorizedException) {
                        closeableTaskScope.doInUiThreadIfOpen { goToAuth() }
                    } catch (exception: IoException) {
                        closeableTaskScope.doInUiThreadIfOpen {
                            this@performSplash.subject.setState(SplashVState.ConnectionError, Unit)
                        }
                    } catch (exception: Exception) {
                        logUncaught(exception)
                        closeableTaskScope.doInUiThreadIfOpen {
                            this@performSplash.subject.setState(SplashVState.ServerError, Unit)
                        }
                    }
                } else closeableTaskScope.doInUiThreadIfOpen {
                    this@performSplash.setState(
                        SplashCState.UnderMaintenance(maintenanceConfig), Unit
                    )
                }
            } finally {
                // This runs on every exit path and reads task on the UI thread, so it depends on
                // task being assigned at the end of this function before the posted action
                // executes.
                doInUiThread(
                    object : Action {
                        override fun run() {
                            parentTask.notifyTaskFinished(task)
                        }
                    }
                )
            }
        }
    }
    try {
        // Throws if this thread instance was already started.
        performSplashDoInBackground.startBlockingOrThrowNotNeeded()
    } catch (exception: NotNeededException) {
        throw RuntimeException("Service is already started")
    }
    // The registered task bundles the thread with the closeable scope, so cancelling it stops
    // both.
    val startedTask = PerformSplashDoInBackground(
        service = performSplashDoInBackground,
        parentTaskScope = closeableTaskScope
    )
    parentTask.notifyTaskStarted(startedTask)
    task = startedTask
}

private fun TaskScope.doInUiThreadIfOpen(action: () -> Unit) {
    if (!isOpen) return
    // Because the action can reach the UI thread before notifyTaskStarted registers it, the action
    // waits on this flag in 64 ms sleeps. This ensures it is never reported finished before it was
    // reported started.
    val isNotified = AtomicBoolean(false)
    lateinit var task: Cancelable
    task = doInUiThread(
        object : Action {
            override fun run() {
                // Waits until the task has been registered in the scope
                while (!isNotified.get()) sleep(64L)
                this@doInUiThreadIfOpen.notifyTaskFinished(task)
                // Rechecks isOpen because the scope may have been closed by a cancel between
                // posting and running.
                if (this@doInUiThreadIfOpen.isOpen) action()
            }
        }
    )
    notifyTaskStarted(task)
    isNotified.set(true)
}

private fun logUncaught(exception: Exception) {
    val logger = globalLogger
    val level: LogLevel = LogLevel.Warning
    // Skips building the text when Warning is disabled.
    if (logger.isLogLevelEnabled(level)) {
        val message = exception.message
        // A message "timeout" gives "\ntimeout\n" followed by the stack trace, while a null
        // message gives "\n" followed by the trace.
        val text = "\n" + (if (message == null) "" else message + "\n") +
            exception.stackTraceToString()
        val mutex = (logger as Mutable).mutex
        // Holds the logger's mutex around the write, and the finally block releases it even if
        // implementLog throws.
        mutex.seize()
        try {
            logger.implementLog(level, "Uncaught", text)
        } finally {
            mutex.release()
        }
    }
}

/**
 * Cancelling stops the background thread, if it still runs, and closes the scope, so pending UI
 * actions skip their callbacks.
 */
private class PerformSplashDoInBackground (
    val service: Thread,
    val parentTaskScope: CloseableTaskScope
) : Task {
    override fun cancel() {
        try {
            // A thread that has already stopped throws NotNeeded, which is ignored so the scope
            // still gets closed.
            service.stopNonBlockingOrThrowNotNeeded()
        } catch (e: NotNeededException) {}
        parentTaskScope.close()
    }
}
