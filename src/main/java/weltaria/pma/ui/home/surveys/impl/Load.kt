/*
 * Loads the user's profile and the first survey portion on a background thread, then hands the
 * outcome to the view controller on the UI thread. The controller serves as the outer task scope,
 * which tracks the whole load as one cancelable task. An inner CloseableTaskScope tracks each
 * posted UI callback, and cancel closes it so that results arriving later are dropped. Each
 * outcome posts one callback: it either sets viewState and calls updateAllViews, or goes to auth.
 * The thread reports the outer task finished once it ends, even when it throws.
 */
package weltaria.pma.ui.home.surveys.impl

import ic.base.throwables.IndexOutOfBoundsException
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
import weltaria.pma.io.profile.storage.funs.getSelectedAddress
import weltaria.pma.model.residents.Resident
import weltaria.pma.ui.common.failure.v.FailureVState
import weltaria.pma.ui.home.surveys.SurveysBlockViewController
import weltaria.pma.ui.home.surveys.view.ViewState
import java.util.concurrent.atomic.AtomicBoolean

internal fun SurveysBlockViewController.load() {

	val thisTaskScope = this as TaskScope
	lateinit var task: Task
	// Inner scope for the UI callbacks; once cancel closes it, isOpen is false and no further view
	// updates happen.
	val taskScope = CloseableTaskScope()
	val thread = object : Thread() {

		override fun toDoInBackground() {

			try {

				try {

					// A failure from either request is routed by its type to one of the catch
					// blocks below.
					val (profile, surveysPortion) = doInParallel(
						action1 = { profileApi.getProfile() },
						action2 = { surveysApi.getSurveysPortion(portionId = null) }
					)
					val selectedAddress = profile.getSelectedAddress()
					// An empty portion yields null here, which selects ViewState.Loaded.Empty.
					val firstSurvey = try {
						surveysPortion.surveys.getOrThrowIndexOutOfBounds(0)
					} catch (e: IndexOutOfBoundsException) {
						null
					}

					// Once cancel has closed the scope, nothing is posted.
					if (taskScope.isOpen) {

						// The callback may run before notifyTaskStarted has been called, so it
						// polls in 64 ms sleeps until this flag is set; finished is therefore
						// never reported before started.
						val isNotified = AtomicBoolean(false)
						lateinit var task: Cancelable
						task = doInUiThread {

							// Wait until the task has been registered in the scope
							while (!isNotified.get()) sleep(64)

							taskScope.notifyTaskFinished(task)

							if (taskScope.isOpen) {

								// Tenants see the survey but may not vote; for example, a Tenant
								// gets isAllowedToVote false and any other type gets true.
								val canAdd = (selectedAddress.residentType != Resident.Type.Tenant)
								surveyId = firstSurvey?.id
								viewState = if (firstSurvey == null) ViewState.Loaded.Empty else {
									ViewState.Loaded.NonEmpty(
										survey = firstSurvey,
										isAllowedToVote = canAdd
									)
								}
								updateAllViews()

							}

						}
						taskScope.notifyTaskStarted(task)
						isNotified.set(true)

					}

				}
				catch (e: NotAuthorizedException) {

					if (taskScope.isOpen) {

						val isNotified = AtomicBoolean(false)
						lateinit var task: Cancelable
						task = doInUiThread {

							while (!isNotified.get()) sleep(64)

							taskScope.notifyTaskFinished(task)

							if (taskScope.isOpen) {
								goToAuth()
							}

						}
						taskScope.notifyTaskStarted(task)
						isNotified.set(true)

					}

				}
				catch (failure: IoException) {

					if (taskScope.isOpen) {

						val isNotified = AtomicBoolean(false)
						lateinit var task: Cancelable
						task = doInUiThread {

							while (!isNotified.get()) sleep(64)

							taskScope.notifyTaskFinished(task)

							if (taskScope.isOpen) {
								viewState = ViewState.Failure(FailureVState.Connection)
								updateAllViews()
							}

						}
						taskScope.notifyTaskStarted(task)
						isNotified.set(true)

					}

				}
				catch (e: MessageException) {

					if (taskScope.isOpen) {

						val isNotified = AtomicBoolean(false)
						lateinit var task: Cancelable
						task = doInUiThread {

							while (!isNotified.get()) sleep(64)

							taskScope.notifyTaskFinished(task)

							if (taskScope.isOpen) {
								viewState = ViewState.Failure(FailureVState.Message(message = e.message))
								updateAllViews()
							}

						}
						taskScope.notifyTaskStarted(task)
						isNotified.set(true)

					}

				}
				catch (e: Exception) {

					// Unexpected exceptions are logged at warning level under the logger's mutex
					// and then shown as an unknown failure.
					val logger = globalLogger
					val level = LogLevel.Warning
					if (logger.isLogLevelEnabled(level)) {
						val message = e.message
						// The text is a newline, then the message plus a newline if there is one,
						// then the stack trace.
						val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
						val mutex = (logger as Mutable).mutex
						mutex.seize()
						try {
							logger.implementLog(level, "Uncaught", text)
						} finally {
							mutex.release()
						}
					}

					if (taskScope.isOpen) {

						val isNotified = AtomicBoolean(false)
						lateinit var task: Cancelable
						task = doInUiThread {

							while (!isNotified.get()) sleep(64)

							taskScope.notifyTaskFinished(task)

							if (taskScope.isOpen) {
								viewState = ViewState.Failure(FailureVState.Unknown)
								updateAllViews()
							}

						}
						taskScope.notifyTaskStarted(task)
						isNotified.set(true)

					}

				}

			}
			catch (t: Throwable) {
				// Anything escaping the catches above still marks the outer task finished before
				// it is rethrown.
				doInUiThread { thisTaskScope.notifyTaskFinished(task) }
				throw t
			}
			doInUiThread { thisTaskScope.notifyTaskFinished(task) }

		}

	}

	try {
		// A NotNeededException means the thread is already running; it is rethrown as a
		// RuntimeException.
		thread.startBlockingOrThrowNotNeeded()
	} catch (e: NotNeededException) {
		throw RuntimeException("Service is already started")
	}

	val newTask = object : Task {
		override fun cancel() {
			try {
				// Stopping a thread that has already stopped is ignored, and the inner scope is
				// closed either way.
				thread.stopNonBlockingOrThrowNotNeeded()
			} catch (e: NotNeededException) {}
			taskScope.close()
		}
	}
	// The task is registered only after the thread has started successfully.
	thisTaskScope.notifyTaskStarted(newTask)
	task = newTask

}
