/*
 * Marks onboarding as passed, shows the loading indicator, then on a background thread fetches the
 * maintenance config and, if there is none, the profile. It routes to the maintenance screen or to
 * auth, or shows a connection or server error toast. Each result reaches the UI through
 * doWhileOpen, which posts it to the UI thread as a task of a scope created for this call. Every
 * outcome hides the indicator before navigating or toasting.
 */
package weltaria.pma.ui.init.onboarding.c.impl

import ic.base.throwables.IoException
import ic.base.throwables.NotAuthorizedException
import ic.base.throwables.NotNeededException
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.thread.Thread
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import java.util.concurrent.atomic.AtomicBoolean
import weltaria.pma.ui.init.onboarding.c.OnboardingPresenter

fun OnboardingPresenter.onPassed() {
    subject.setState(subject.state.copy(isLoadingIndicatorShown = true), Unit)
    environment.onboardingStorage.isOnboardingPassed = true
    val profileApi = environment.profileApi
    val configApi = environment.configApi
    val scope = CloseableTaskScope()
    val thread = object : Thread() {
        override fun toDoInBackground() {
            // A failed maintenance lookup is logged and treated as no maintenance, so the profile
            // check still runs.
            val maintenanceConfig = try {
                configApi.getMaintenanceConfig()
            } catch (e: Exception) {
                e.log(LogLevel.Warning)
                null
            }
            if (maintenanceConfig != null) scope.doWhileOpen {
                subject.setState(subject.state.copy(isLoadingIndicatorShown = false), Unit)
                environment.goToUnderMaintenance(maintenanceConfig)
            } else try {
                val profile = profileApi.getProfile()
                scope.doWhileOpen {
                    subject.setState(subject.state.copy(isLoadingIndicatorShown = false), Unit)
                    when {
                        profile.isComplete -> environment.goToAuth()
                        else -> environment.goToAuth()
                    }
                }
            } catch (e: NotAuthorizedException) {
                // An unauthorized profile request leads to auth, the same screen a successful
                // fetch reaches.
                scope.doWhileOpen {
                    subject.setState(subject.state.copy(isLoadingIndicatorShown = false), Unit)
                    environment.goToAuth()
                }
            } catch (e: IoException) {
                scope.doWhileOpen {
                    subject.setState(subject.state.copy(isLoadingIndicatorShown = false), Unit)
                    subject.showConnectionErrorToast()
                }
            } catch (e: Exception) {
                e.log(LogLevel.Warning)
                scope.doWhileOpen {
                    subject.setState(subject.state.copy(isLoadingIndicatorShown = false), Unit)
                    subject.showServerErrorToast()
                }
            }
        }
    }
    try {
        // NotNeededException from the start call is turned into an unchecked RuntimeException for
        // the caller.
        thread.startBlockingOrThrowNotNeeded()
    } catch (e: NotNeededException) {
        throw RuntimeException("Service is already started")
    }
}

private inline fun TaskScope.doWhileOpen(crossinline action: () -> Unit) {
    // Nothing is posted once the scope is closed.
    if (!isOpen) return
    // The UI block may run before notifyTaskStarted below, so this flag makes it wait until the
    // task is registered.
    val isNotified = AtomicBoolean(false)
    lateinit var task: Cancelable
    task = doInUiThread {
        // Wait until the task has been registered in the scope before reporting it finished
        while (!isNotified.get()) sleep(64)
        notifyTaskFinished(task)
        // The scope can close between posting and running, so openness is checked again here.
        if (isOpen) action()
    }
    notifyTaskStarted(task)
    isNotified.set(true)
}

private fun Throwable.log(level: LogLevel) {
    val logger = globalLogger
    if (logger.isLogLevelEnabled(level)) {
        // For message "x" the text is "\nx\n" followed by the stack trace; with a null message it
        // is "\n" followed by the stack trace.
        val text = "\n" + (message?.let { it + "\n" } ?: "") + stackTraceToString()
        // The cast throws if the global logger is not Mutable; holding its mutex serializes this
        // write with other users of that mutex.
        val mutex = (logger as Mutable).mutex
        mutex.seize()
        try {
            logger.implementLog(level, "Uncaught", text)
        } finally {
            mutex.release()
        }
    }
}
