/*
 * Runs the app's startup check on a background thread and sends the user to exactly one
 * destination callback on the UI thread. The maintenance config is fetched first: a non-null
 * config leads to the maintenance screen, and a null or failed fetch moves on to loading the
 * profile. The outcome of the profile load picks among the main screen, profile completion,
 * authorization, connection failure and server error. Each outcome is posted to the UI thread as a
 * task registered in a private CloseableTaskScope, and cancelling the returned or registered Task
 * closes that scope so pending actions skip navigation.
 */
package weltaria.pma.ui.init.splash.c.funs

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
import weltaria.pma.io.config.ConfigApi
import weltaria.pma.io.profile.ProfileApi
import weltaria.pma.model.config.MaintenanceConfig
import weltaria.pma.model.profile.Profile

// Writes the throwable to the global logger as a warning tagged "Uncaught".
private fun logUncaughtWarning(throwable: Throwable) {
    // Checking isLogLevelEnabled first skips building the stack-trace text when warnings are
    // disabled.
    val logger = globalLogger
    val level = LogLevel.Warning
    if (logger.isLogLevelEnabled(level)) {
        val message = throwable.message
        // With message "boom" the text is "\nboom\n" followed by the stack trace; with a null
        // message it is "\n" followed by the stack trace.
        val text = "\n" + (if (message == null) "" else message + "\n") + throwable.stackTraceToString()
        // Requires the global logger to also be Mutable; the mutex is held around implementLog so
        // concurrent writers do not interleave, and the finally releases it even if logging
        // throws.
        val mutex = (logger as Mutable).mutex
        mutex.seize()
        try {
            logger.implementLog(level, "Uncaught", text)
        } finally {
            mutex.release()
        }
    }
}

/**
 * Registers the splash as a task in the receiver scope and notifies that scope when the background
 * work ends, whatever its outcome. At most one destination callback runs, and none runs once the
 * splash is cancelled.
 */
fun TaskScope.performSplash(
    profileApi: ProfileApi,
    configApi: ConfigApi,
    onConnectionFailure: () -> Unit,
    onServerError: () -> Unit,
    goToAuthorization: () -> Unit,
    goToMainScreen: () -> Unit,
    goToCompleteProfile: (Profile) -> Unit,
    goToUnderMaintenanceScreen: (MaintenanceConfig) -> Unit
) {
    // Assigned only after the thread has started, and read only inside the UI-thread action posted
    // from the finally block below.
    lateinit var splashTask: Task
    // Inner scope tracks the outcome action posted to the UI thread; once cancel closes it, isOpen
    // is false and posted actions skip their callbacks.
    val scope = CloseableTaskScope()
    val thread = object : Thread() {
        override fun toDoInBackground() {
            try {
                val maintenanceConfig: MaintenanceConfig? =
                    try { configApi.getMaintenanceConfig() } catch (e: Exception) { logUncaughtWarning(e); null }

                if (maintenanceConfig == null) {
                    try {
                        // Exceptions thrown here are routed by type: the NotAuthorizedException
                        // and IoException clauses come before the general Exception clause so they
                        // reach their own handlers.
                        val profile = profileApi.getProfile()
                        // Skips posting anything if the splash was cancelled while the profile was
                        // loading.
                        if (scope.isOpen) {
                            // Handshake flag: the UI action may start before doInUiThread returns,
                            // so it waits until task has been assigned and notifyTaskStarted has
                            // run. This keeps started ordered before finished and keeps the
                            // lateinit read from failing.
                            val isNotified = AtomicBoolean(false)
                            lateinit var task: Cancelable
                            task = doInUiThread(
                                object : Action {
                                    override fun run() {
                                        // Polls the flag, sleeping 64 between checks; it is set
                                        // right after notifyTaskStarted below.
                                        while (!isNotified.get()) sleep(64)
                                        // Marks the action finished before navigating, then
                                        // re-checks isOpen because cancel may have closed the
                                        // scope between posting and running.
                                        scope.notifyTaskFinished(task)
                                        if (scope.isOpen) {
                                            // A complete profile goes to the main screen;
                                            // otherwise the loaded profile is handed to the
                                            // completion screen.
                                            if (profile.isComplete) {
                                                goToMainScreen()
                                            } else {
                                                goToCompleteProfile(profile)
                                            }
                                        }
                                    }
                                }
                            )
                            // Must precede setting the flag, which releases the waiting UI action.
                            scope.notifyTaskStarted(task)
                            isNotified.set(true)
                        }
                    } catch (e: NotAuthorizedException) {
                        // Same post-and-handshake pattern as the success path, leading to
                        // authorization.
                        if (scope.isOpen) {
                            val isNotified = AtomicBoolean(false)
                            lateinit var task: Cancelable
                            task = doInUiThread(
                                object : Action {
                                    override fun run() {
                                        while (!isNotified.get()) sleep(64)
                                        scope.notifyTaskFinished(task)
                                        if (scope.isOpen) {
                                            goToAuthorization()
                                        }
                                    }
                                }
                            )
                            scope.notifyTaskStarted(task)
                            isNotified.set(true)
                        }
                    } catch (e: IoException) {
                        // IoException is reported as a connection failure, without logging.
                        if (scope.isOpen) {
                            val isNotified = AtomicBoolean(false)
                            lateinit var task: Cancelable
                            task = doInUiThread(
                                object : Action {
                                    override fun run() {
                                        while (!isNotified.get()) sleep(64)
                                        scope.notifyTaskFinished(task)
                                        if (scope.isOpen) {
                                            onConnectionFailure()
                                        }
                                    }
                                }
                            )
                            scope.notifyTaskStarted(task)
                            isNotified.set(true)
                        }
                    } catch (e: Exception) {
                        // Any other exception is logged as an uncaught warning before the
                        // server-error callback is posted.
                        logUncaughtWarning(e)
                        if (scope.isOpen) {
                            val isNotified = AtomicBoolean(false)
                            lateinit var task: Cancelable
                            task =doInUiThread(
                                object : Action {
                                    override fun run() {
                                        while (!isNotified.get()) sleep(64)
                                        scope.notifyTaskFinished(task)
                                        if (scope.isOpen) {
                                            onServerError()
                                        }
                                    }
                                }
                            )
                            scope.notifyTaskStarted(task)
                            isNotified.set(true)
                        }
                    }
                } else {
                    if (scope.isOpen) {
                        // Binds the smart-cast non-null config as a plain local for the posted
                        // action.
                        val config = maintenanceConfig
                        val isNotified = AtomicBoolean(false)
                        lateinit var task: Cancelable
                        task = doInUiThread(
                            object : Action {
                                override fun run() {
                                    while (!isNotified.get()) sleep(64)
                                    scope.notifyTaskFinished(task)
                                    if (scope.isOpen) {
                                        goToUnderMaintenanceScreen(config)
                                    }
                                }
                            }
                        )
                        scope.notifyTaskStarted(task)
                        isNotified.set(true)
                    }
                }
            } finally {
                // Runs on every exit from the background work, including exceptions not caught
                // above. It notifies the receiver scope from the UI thread, and by then splashTask
                // is expected to be assigned.
                doInUiThread(
                    object : Action {
                        override fun run() {
                            this@performSplash.notifyTaskFinished(splashTask)
                        }
                    }
                )
            }
        }
    }
    try {
        // A NotNeededException here means the thread is already running, and it is rethrown as a
        // RuntimeException.
        thread.startBlockingOrThrowNotNeeded()
    } catch (e: NotNeededException) {
        throw RuntimeException("Service is already started")
    }
    // Cancel stops the thread without blocking, ignoring an already-stopped thread, then closes
    // the inner scope so any action already posted skips its callback.
    splashTask = object : Task {
        override fun cancel() {
            try {
                thread.stopNonBlockingOrThrowNotNeeded()
            } catch (e: NotNeededException) {}
            scope.close()
        }
    }
    // Registers the splash with the caller's scope; the matching finished notification comes from
    // the finally block above.
    notifyTaskStarted(splashTask)
}

/**
 * Same decision flow, but it returns the Task to the caller instead of registering it in a scope,
 * and it calls onFinish on the UI thread right before whichever destination callback runs. There
 * is no finally block, so nothing is signalled when the background work ends without reaching a
 * callback.
 */
@Deprecated("Use performSplash with TaskScope")
fun performSplash(
    profileApi: ProfileApi,
    configApi: ConfigApi,
    onFinish: () -> Unit,
    onConnectionFailure: () -> Unit,
    onServerError: () -> Unit,
    goToAuthorization: () -> Unit,
    goToMainScreen: () -> Unit,
    goToCompleteProfile: (Profile) -> Unit,
    goToUnderMaintenanceScreen: (MaintenanceConfig) -> Unit
): Task {
    val scope = CloseableTaskScope()
    val thread = object : Thread() {
        override fun toDoInBackground() {
            // A failed config fetch is logged and treated as no maintenance, as in the scoped
            // variant.
            val maintenanceConfig: MaintenanceConfig? =
                try { configApi.getMaintenanceConfig() } catch (e: Exception) { logUncaughtWarning(e); null }

            if (maintenanceConfig == null) {
                try {
                    val profile = profileApi.getProfile()
                    // Checked on the background thread so a cancelled splash posts nothing.
                    if (scope.isOpen) {
                        val isNotified = AtomicBoolean(false)
                        lateinit var task: Cancelable
                        task = doInUiThread(
                            object : Action {
                                override fun run() {
                                    // Waits until task is assigned and registered as started
                                    // before it is reported finished.
                                    while (!isNotified.get()) sleep(64)
                                    scope.notifyTaskFinished(task)
                                    if (scope.isOpen) {
                                        // onFinish always comes before the navigation callback and
                                        // is skipped entirely when the scope is already closed.
                                        onFinish()
                                        if (profile.isComplete) {
                                            goToMainScreen()
                                        } else {
                                            goToCompleteProfile(profile)
                                        }
                                    }
                                }
                            }
                        )
                        scope.notifyTaskStarted(task)
                        isNotified.set(true)
                    }
                } catch (e: NotAuthorizedException) {
                    if (scope.isOpen) {
                        val isNotified = AtomicBoolean(false)
                        lateinit var task: Cancelable
                        task = doInUiThread(
                            object : Action {
                                override fun run() {
                                    while (!isNotified.get()) sleep(64)
                                    scope.notifyTaskFinished(task)
                                    if (scope.isOpen) {
                                        onFinish()
                                        goToAuthorization()
                                    }
                                }
                            }
                        )
                        scope.notifyTaskStarted(task)
                        isNotified.set(true)
                    }
                } catch (e: IoException) {
                    if (scope.isOpen) {
                        val isNotified = AtomicBoolean(false)
                        lateinit var task: Cancelable
                        task = doInUiThread(
                            object : Action {
                                override fun run() {
                                    while (!isNotified.get()) sleep(64)
                                    scope.notifyTaskFinished(task)
                                    if (scope.isOpen) {
                                        onFinish()
                                        onConnectionFailure()
                                    }
                                }
                            }
                        )
                        scope.notifyTaskStarted(task)
                        isNotified.set(true)
                    }
                } catch (e: Exception) {
                    // Unexpected exceptions are logged before the server-error path is posted.
                    logUncaughtWarning(e)
                    if (scope.isOpen) {
                        val isNotified = AtomicBoolean(false)
                        lateinit var task: Cancelable
                        task =doInUiThread(
                            object : Action {
                                override fun run() {
                                    while (!isNotified.get()) sleep(64)
                                    scope.notifyTaskFinished(task)
                                    if (scope.isOpen) {
                                        onFinish()
                                        onServerError()
                                    }
                                }
                            }
                        )
                        scope.notifyTaskStarted(task)
                        isNotified.set(true)
                    }
                }
            } else {
                if (scope.isOpen) {
                    // Non-null maintenance config captured for the posted action.
                    val config = maintenanceConfig
                    val isNotified = AtomicBoolean(false)
                    lateinit var task: Cancelable
                    task = doInUiThread(
                        object : Action {
                            override fun run() {
                                while (!isNotified.get()) sleep(64)
                                scope.notifyTaskFinished(task)
                                if (scope.isOpen) {
                                    onFinish()
                                    goToUnderMaintenanceScreen(config)
                                }
                            }
                        }
                    )
                    scope.notifyTaskStarted(task)
                    isNotified.set(true)
                }
            }
        }
    }
    try {
        // Starting twice is turned into a RuntimeException.
        thread.startBlockingOrThrowNotNeeded()
    } catch (e: NotNeededException) {
        throw RuntimeException("Service is already started")
    }
    // The caller owns this Task; cancel stops the thread if it is still running and closes the
    // inner scope so pending UI actions do nothing.
    return object : Task {
        override fun cancel() {
            try {
                thread.stopNonBlockingOrThrowNotNeeded()
            } catch (e: NotNeededException) {}
            scope.close()
        }
    }
}
