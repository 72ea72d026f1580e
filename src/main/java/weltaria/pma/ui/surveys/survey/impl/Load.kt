/*
 * Loads one survey for a SurveyWindow: reading the `load` property starts a background thread,
 * registers a cancelable Task in the window's own task scope, and returns. The thread fetches the
 * profile and the survey in parallel, then posts one UI action that applies either the loaded
 * survey or a failure state to the window and refreshes its views. Each UI action is tracked in a
 * private CloseableTaskScope and checks that the scope is still open before touching the window,
 * so cancelling the Task stops those updates. The thread's finally block always tells the window's
 * scope that the Task has finished.
 */
package weltaria.pma.ui.surveys.survey.impl

import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotAuthorizedException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.doinparallel.doInParallel
import ic.parallel.funs.sleep
import ic.parallel.thread.Thread
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import weltaria.pma.io.auth.logout.logout
import weltaria.pma.io.profile.storage.funs.getSelectedAddress
import weltaria.pma.io.surveys.ext.getSurvey
import weltaria.pma.model.residents.Resident
import weltaria.pma.ui.common.failure.v.FailureVState
import weltaria.pma.ui.surveys.survey.SurveyWindow
import weltaria.pma.ui.surveys.survey.view.ViewState
import java.util.concurrent.atomic.AtomicBoolean

internal val SurveyWindow.load : Unit get() {

	val window = this@load
	val thisTaskScope: TaskScope = this
	// Assigned only after the thread has started; it is read later by the UI action posted from
	// the thread's finally block.
	lateinit var task: Task
	val taskScope = CloseableTaskScope()
	val thread = object : Thread() {

		override fun toDoInBackground() {
			val scope: TaskScope = taskScope
			try {
				try {
					val (profile, survey) = doInParallel(
						{ profileApi.getProfile() },
						{ surveysApi.getSurvey(surveyId) }
					)
					val selectedAddress = profile.getSelectedAddress()
					// After cancellation the scope is closed, so fetched data is dropped and no UI
					// action is posted.
					if (scope.isOpen) {
						// The UI action waits until its task has been registered in the scope
						val isNotified = AtomicBoolean(false)
						lateinit var uiTask: Cancelable
						uiTask = doInUiThread {
							while (!isNotified.get()) sleep(64)
							scope.notifyTaskFinished(uiTask)
							if (scope.isOpen) {
								// Every resident type except Tenant may vote; a Tenant gets the
								// survey with voting disallowed.
								val isNotTenant = selectedAddress.residentType != Resident.Type.Tenant
								window.survey = survey
								window.viewState = ViewState.Loaded(
									isAllowedToVote = isNotTenant,
									survey = survey
								)
								window.updateAllViews()
							}
						}
						// The flag is set only after registration, so the spin loop in the UI
						// action cannot end, and call notifyTaskFinished, before notifyTaskStarted
						// has run.
						scope.notifyTaskStarted(uiTask)
						isNotified.set(true)
					}
				} catch (e: NotAuthorizedException) {
					// The session is ended before the window is sent to authentication, whether or
					// not the scope is still open.
					logout()
					if (scope.isOpen) {
						val isNotified = AtomicBoolean(false)
						lateinit var uiTask: Cancelable
						uiTask = doInUiThread {
							while (!isNotified.get()) sleep(64)
							scope.notifyTaskFinished(uiTask)
							if (scope.isOpen) {
								goToAuth()
							}
						}
						scope.notifyTaskStarted(uiTask)
						isNotified.set(true)
					}
				} catch (e: IoException) {
					if (scope.isOpen) {
						val isNotified = AtomicBoolean(false)
						lateinit var uiTask: Cancelable
						uiTask = doInUiThread {
							while (!isNotified.get()) sleep(64)
							scope.notifyTaskFinished(uiTask)
							if (scope.isOpen) {
								viewState = ViewState.Failure(FailureVState.Connection)
								updateAllViews()
							}
						}
						scope.notifyTaskStarted(uiTask)
						isNotified.set(true)
					}
				} catch (e: MessageException) {
					if (scope.isOpen) {
						val isNotified = AtomicBoolean(false)
						lateinit var uiTask: Cancelable
						uiTask = doInUiThread {
							while (!isNotified.get()) sleep(64)
							scope.notifyTaskFinished(uiTask)
							if (scope.isOpen) {
								// The failure view shows the exception's own message text.
								viewState = ViewState.Failure(FailureVState.Message(message = e.message))
								updateAllViews()
							}
						}
						scope.notifyTaskStarted(uiTask)
						isNotified.set(true)
					}
				} catch (e: Exception) {
					val logger = globalLogger
					val level = LogLevel.Warning
					if (logger.isLogLevelEnabled(level)) {
						// With message "boom", the text is a newline, then "boom" and a newline,
						// then the stack trace; with a null message, only the newline and the
						// stack trace.
						val text = "\n" + (e.message?.let { it + "\n" } ?: "") + e.stackTraceToString()
						// The logger's mutex is held around implementLog so that concurrent log
						// writes do not interleave.
						val mutex = (logger as Mutable).mutex
						mutex.seize()
						try {
							logger.implementLog(level, "Uncaught", text)
						} finally {
							mutex.release()
						}
					}
					if (scope.isOpen) {
						val isNotified = AtomicBoolean(false)
						lateinit var uiTask: Cancelable
						uiTask = doInUiThread {
							while (!isNotified.get()) sleep(64)
							scope.notifyTaskFinished(uiTask)
							if (scope.isOpen) {
								viewState = ViewState.Failure(FailureVState.Unknown)
								updateAllViews()
							}
						}
						scope.notifyTaskStarted(uiTask)
						isNotified.set(true)
					}
				}
			} finally {
				// Runs on success, on every caught failure, and on any exception that escapes the
				// catches.
				doInUiThread {
					thisTaskScope.notifyTaskFinished(task)
				}
			}
		}

	}
	try {
		thread.startBlockingOrThrowNotNeeded()
	} catch (e: NotNeededException) {
		// NotNeededException here means the thread was already started.
		throw RuntimeException("Service is already started")
	}

	val newTask = object : Task {
		override fun cancel() {
			try {
				// A thread that has already stopped raises NotNeededException, which is ignored so
				// that the scope is still closed.
				thread.stopNonBlockingOrThrowNotNeeded()
			} catch (e: NotNeededException) {}
			taskScope.close()
		}
	}
	notifyTaskStarted(newTask)
	task = newTask

}
