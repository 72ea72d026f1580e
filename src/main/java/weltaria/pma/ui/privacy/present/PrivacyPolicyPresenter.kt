/*
 * Loads the privacy policy HTML on a background thread, moving the appearance from Loading to
 * Loaded or showing an error toast and going back. Each load is a task in the presenter's scope;
 * cancelling it stops the thread and closes a private scope, whose isOpen checks in
 * doInUiThreadIfOpen drop pending UI actions. The presenter is also the appearance's environment.
 */
package weltaria.pma.ui.privacy.present

import ic.base.throwables.IoException
import ic.base.throwables.NotNeededException
import ic.design.control.BaseSetStateControllerWithEnv
import ic.design.task.Task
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
import weltaria.pma.ui.privacy.appear.PrivacyPolicyAppearance
import weltaria.pma.ui.privacy.appear.PrivacyPolicyAppearanceEnv
import weltaria.pma.ui.privacy.appear.PrivacyPolicyAppearanceState

class PrivacyPolicyPresenter : BaseSetStateControllerWithEnv<
    PrivacyPolicyAppearance,
    PrivacyPolicyPresentationState,
    PrivacyPolicyPresentationEnv
>(), PrivacyPolicyAppearanceEnv {

    override fun onSetState(state: PrivacyPolicyPresentationState) {
        val thisTaskScope: TaskScope = this
        // Loading is shown before the thread starts, so it stays visible for the whole fetch.
        subject.setState(PrivacyPolicyAppearanceState.Loading, Unit)
        // Set only after notifyTaskStarted; the background thread reads it later inside UI-thread
        // blocks when it reports completion.
        lateinit var task: Task
        val taskScope = CloseableTaskScope()
        val thread = object : Thread() {
            override fun toDoInBackground() {
                val scope: TaskScope = taskScope
                try {
                    try {
                        val html = environment.textsApi.getPrivacyPolicyHtml()
                        doInUiThreadIfOpen(scope) {
                            subject.setState(PrivacyPolicyAppearanceState.Loaded(html), Unit)
                        }
                    } catch (_: IoException) {
                        doInUiThreadIfOpen(scope) {
                            subject.showConnectionErrorToast()
                            environment.goBack()
                        }
                    } catch (e: Exception) {
                        // Any other exception is logged as a warning before the server error
                        // toast.
                        logUncaught(e)
                        doInUiThreadIfOpen(scope) {
                            subject.showServerErrorToast()
                            environment.goBack()
                        }
                    }
                } catch (t: Throwable) {
                    doInUiThread { thisTaskScope.notifyTaskFinished(task) }
                    throw t
                }
                doInUiThread { thisTaskScope.notifyTaskFinished(task) }
            }
        }
        try {
            thread.startBlockingOrThrowNotNeeded()
        } catch (_: NotNeededException) {
            // A not-needed start is rethrown as a plain RuntimeException.
            throw RuntimeException("Service is already started")
        }
        val newTask = object : Task {
            override fun cancel() {
                try {
                    thread.stopNonBlockingOrThrowNotNeeded()
                } catch (_: NotNeededException) {}
                taskScope.close()
            }
        }
        thisTaskScope.notifyTaskStarted(newTask)
        task = newTask
    }

    // Runs the action in the UI thread only while the scope is open; the UI task waits
    // until it has been registered in the scope before reporting itself finished.
    private fun doInUiThreadIfOpen(scope: TaskScope, action: () -> Unit) {
        if (! scope.isOpen) return
        val isNotified = AtomicBoolean(false)
        lateinit var uiTask: Cancelable
        uiTask = doInUiThread {
            while (! isNotified.get()) {
                sleep(64)
            }
            scope.notifyTaskFinished(uiTask)
            // Checked again because the scope can close while the block waits in the UI queue.
            if (scope.isOpen) {
                action()
            }
        }
        scope.notifyTaskStarted(uiTask)
        isNotified.set(true)
    }

    private fun logUncaught(e: Exception) {
        val logger = globalLogger
        val level: LogLevel = LogLevel.Warning
        if (! logger.isLogLevelEnabled(level)) return
        val message = e.message
        // Message "x" gives "\nx\n" plus the stack trace; a null message gives just "\n" plus the
        // trace.
        val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
        // The logger's mutex is held around implementLog and released in finally even if logging
        // throws.
        val mutex = (logger as Mutable).mutex
        mutex.seize()
        try {
            logger.implementLog(level, "Uncaught", text)
        } finally {
            mutex.release()
        }
    }

    // A back click from the appearance leaves the screen through the environment.
    override fun notifyClickBack() =
        environment.goBack()

}
