/*
 * Loads the terms HTML on a background thread and pushes it to the view, or shows an error toast
 * and navigates back. Each UI callback goes through doInUiThreadIfOpen, which registers it in a
 * CloseableTaskScope created for that load. Cancelling the load task stops the thread and closes
 * the scope, so pending callbacks skip their action. The presenter also forwards the view's back
 * click to its environment.
 */
package weltaria.pma.ui.terms.present

import ic.base.throwables.IoException
import ic.base.throwables.NotNeededException
import ic.design.control.BaseSetStateControllerWithEnv
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import weltaria.pma.ui.terms.appear.TermsAppearance
import weltaria.pma.ui.terms.appear.TermsAppearanceEnv
import weltaria.pma.ui.terms.appear.TermsAppearanceState
import java.util.concurrent.atomic.AtomicBoolean

class TermsPresenter : BaseSetStateControllerWithEnv
<TermsAppearance, TermsPresentationState, TermsPresentationEnv>(),
	TermsAppearanceEnv
{

	// Runs the action in the UI thread, registered as a task of the scope, if the scope is still open
	private fun doInUiThreadIfOpen(scope: TaskScope, action: () -> Unit) {
		if (!scope.isOpen) return
		// The UI action may start before notifyTaskStarted below, so it waits on this flag;
		// otherwise the scope could be told the task finished before it was told it started.
		val isNotified = AtomicBoolean(false)
		lateinit var task: Cancelable
		task = doInUiThread(
			object : Action {
				override fun run() {
					// Waits until the task has been registered in the scope
					while (!isNotified.get()) sleep(64)
					scope.notifyTaskFinished(task)
					// Checked again because the scope may have closed between scheduling and
					// running.
					if (scope.isOpen) action()
				}
			}
		)
		scope.notifyTaskStarted(task)
		isNotified.set(true)
	}

	override fun onSetState(state: TermsPresentationState) {
		// Loading is set synchronously, before the thread starts.
		subject.setState(TermsAppearanceState.Loading, Unit)
		val taskScope = CloseableTaskScope()
		lateinit var task: Task
		val thread = object : ic.parallel.thread.Thread() {
			override fun toDoInBackground() {
				try {
					try {
						// An IoException here leads to the connection toast; any other Exception
						// leads to the server toast after logging.
						val html = environment.textsApi.getTermsHtml()
						doInUiThreadIfOpen(taskScope) {
							subject.setState(TermsAppearanceState.Loaded(termsHtml = html), Unit)
						}
					}
					catch (e: IoException) {
						doInUiThreadIfOpen(taskScope) {
							subject.showConnectionErrorToast()
							environment.goBack()
						}
					}
					catch (e: Exception) {
						val logger = globalLogger
						val level = LogLevel.Warning
						if (logger.isLogLevelEnabled(level)) {
							val message = e.message
							// Example: a message "timeout" gives a newline, "timeout", a newline,
							// then the stack trace; a null message gives only the leading newline
							// and the stack trace.
							val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
							val mutex = logger.mutex
							mutex.seize()
							try {
								logger.implementLog(level, "Uncaught", text)
							} finally {
								mutex.release()
							}
						}
						doInUiThreadIfOpen(taskScope) {
							subject.showServerErrorToast()
							environment.goBack()
						}
					}
				} finally {
					// Not routed through the scope, so the controller is told the task ended on
					// success, failure and after cancel alike.
					doInUiThread(
						object : Action {
							override fun run() {
								notifyTaskFinished(task)
							}
						}
					)
				}
			}
		}
		try {
			thread.startBlockingOrThrowNotNeeded()
		} catch (e: NotNeededException) {
			throw RuntimeException("Service is already started")
		}
		val newTask = object : Task {
			override fun cancel() {
				try {
					// A thread that is already stopped is ignored; the scope is closed either way,
					// so queued UI actions do nothing.
					thread.stopNonBlockingOrThrowNotNeeded()
				} catch (e: NotNeededException) {}
				taskScope.close()
			}
		}
		notifyTaskStarted(newTask)
		// The finally block's UI-thread action reads this variable.
		task = newTask
	}

	override fun notifyClickBack() {
		environment.goBack()
	}

}
