/*
 * Submits the create-resident form by marking the window as submitting, copying the form fields
 * and calling the residents API on a background thread. Each outcome is handed back to the UI
 * thread through a private closeable scope, so nothing runs after that scope is closed. The window
 * registers the work as a task: its cancel stops the thread and closes the scope, and the thread's
 * finally block reports the task finished.
 */
package weltaria.pma.ui.residents.create.impl

import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotAuthorizedException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.gui.window.scope.ext.openPopup
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.network.http.HttpException
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.thread.Thread
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import weltaria.pma.ui.common.popups.toast.Toast
import weltaria.pma.ui.residents.create.CreateResidentWindow
import java.util.concurrent.atomic.AtomicBoolean

// Runs the action in the UI thread if the scope is still open, registering it as a task of the scope
private fun TaskScope.doInUiThreadInScope(action: () -> Unit) {
	if (!isOpen) return
	// This flag holds the UI action back until notifyTaskStarted has registered the task, so
	// finish is never reported before start.
	val isNotified = AtomicBoolean(false)
	lateinit var task: Cancelable
	task = doInUiThread(
		object : Action {
			override fun run() {
				// Wait until the task has been registered in the scope
				while (!isNotified.get()) sleep(64)
				notifyTaskFinished(task)
				// The scope can close while the action is queued, so openness is checked again.
				if (isOpen) action()
			}
		}
	)
	notifyTaskStarted(task)
	isNotified.set(true)
}

fun CreateResidentWindow.onClickSubmit() {
	isSubmitting = true

	updateAllViews()

	// Fields are copied here so the thread sends the values present at the time of the click.
	val type = residentType
	val firstName = firstName
	val lastName = lastName
	val phoneNumber = phoneNumber

	val thisTaskScope: TaskScope = this
	lateinit var task: Task
	// A separate scope lets cancel drop pending UI callbacks without closing the window itself.
	val taskScope = CloseableTaskScope()

	val thread = object : Thread() {
		override fun toDoInBackground() {
			try {

				val scope: TaskScope = taskScope

				try {

					residentsApi.createResident(
						type = type,
						firstName = firstName,
						lastName = lastName,
						phoneNumber = phoneNumber
					)

					scope.doInUiThreadInScope { closeWithSuccess() }

				} catch (e: NotAuthorizedException) {
					scope.doInUiThreadInScope { goToAuth() }
				} catch (e: IoException) {
					// Each error branch clears isSubmitting and refreshes the views so the form
					// can be submitted again.
					scope.doInUiThreadInScope {
						isSubmitting = false
						updateAllViews()
						openPopup(Toast(res.str.connectionFailure))
					}
				} catch (e: MessageException) {
					scope.doInUiThreadInScope {
						isSubmitting = false
						updateAllViews()
						openPopup(Toast(e.message))
					}
				} catch (e: HttpException) {
					scope.doInUiThreadInScope {
						isSubmitting = false
						updateAllViews()
						openPopup(Toast(res.str.unknownError))
					}
				} catch (e: Exception) {
					val logger = globalLogger
					val level: LogLevel = LogLevel.Warning
					if (logger.isLogLevelEnabled(level)) {
						val message = e.message
						// A null message adds no line, so the text is a newline followed by the
						// stack trace.
						val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
						val mutex = (logger as Mutable).mutex
						mutex.seize()
						try {
							logger.implementLog(level, "Uncaught", text)
						} finally {
							mutex.release()
						}
					}

					scope.doInUiThreadInScope {
						isSubmitting = false
						updateAllViews()
						openPopup(Toast(res.str.unknownError))
					}
				}

			} finally {
				doInUiThread(
					object : Action {
						override fun run() {
							// The task is read only when this action runs, after it has been
							// assigned at the end of onClickSubmit.
							thisTaskScope.notifyTaskFinished(task)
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
				// Stopping a thread that has already ended is ignored, and the scope is closed in
				// either case.
				thread.stopNonBlockingOrThrowNotNeeded()
			} catch (e: NotNeededException) {}
			taskScope.close()
		}
	}
	notifyTaskStarted(newTask)
	task = newTask
}
