/*
 * Loads the home screen's profile on a background thread, then on the UI thread either stores it
 * and starts the dependent loads, records a failure, or redirects to auth. Each UI-thread callback
 * is registered in a closeable task scope. Cancelling the stored loadProfileTask closes that
 * scope, so pending callbacks are skipped, and it stops the thread.
 */
package weltaria.pma.ui.home.c.impl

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
import weltaria.pma.ui.common.failure.v.FailureVState
import weltaria.pma.ui.home.c.HomeC

// Posts the action to the UI thread and keeps it registered in the scope until it has run;
// the action is skipped if the scope has been closed in the meantime.
private inline fun doInUiThreadStartingTask(taskScope: TaskScope, crossinline action: () -> Unit) {
	if (!taskScope.isOpen) return
	val isNotified = AtomicBoolean(false)
	lateinit var task: Cancelable
	task = doInUiThread(
		object : Action {
			override fun run() {
				// The background thread sets isNotified only after notifyTaskStarted and after
				// task is assigned. The UI action therefore polls every 64 ms until then, so
				// notifyTaskFinished never precedes notifyTaskStarted for the same task.
				while (!isNotified.get()) sleep(64L)
				taskScope.notifyTaskFinished(task)
				if (taskScope.isOpen) action()
			}
		}
	)
	taskScope.notifyTaskStarted(task)
	isNotified.set(true)
}

internal fun HomeC.loadProfile() {
	// Any earlier load is cancelled and all previously loaded data and failures are cleared, so a
	// reload always starts from an empty state.
	cancelAllTasks()
	profile = null
	announcement = null
	article = null
	survey = null
	bills = null
	profileFailure = null
	announcementFailure = null
	articleFailure = null
	billsFailure = null
	val profileApi = environment.profileApi
	val taskScope = CloseableTaskScope()
	val service = object : Thread() {

		override fun toDoInBackground() {
			try {
				val profile = profileApi.getProfile()
				doInUiThreadStartingTask(taskScope) {
					loadProfileTask = null
					this@loadProfile.profile = profile
					// Dependent loads start only once the profile has arrived, and bills load only
					// when the feature flag is enabled.
					if (environment.features.isBillsEnabled) loadBills()
					loadAnnouncement()
					loadArticle()
					applyVState()
				}
			} catch (e: NotAuthorizedException) {
				doInUiThreadStartingTask(taskScope) {
					loadProfileTask = null
					environment.goToAuth()
				}
			} catch (e: IoException) {
				doInUiThreadStartingTask(taskScope) {
					loadProfileTask = null
					profileFailure = FailureVState.Connection
					applyVState()
				}
			} catch (e: Exception) {
				val logger = globalLogger
				val level: LogLevel = LogLevel.Warning
				if (logger.isLogLevelEnabled(level)) {
					val message = "\n" + (e.message?.let { it + "\n" } ?: "") + e.stackTraceToString()
					// Holding the logger's mutex keeps this multi-line message from interleaving
					// with other log writes.
					val mutex = (logger as Mutable).mutex
					mutex.seize()
					try {
						logger.implementLog(level, "Uncaught", message)
					} finally {
						mutex.release()
					}
				}
				doInUiThreadStartingTask(taskScope) {
					loadProfileTask = null
					profileFailure = FailureVState.Unknown
					applyVState()
				}
			}
		}
	}
	try {
		// Starting an already-started service is treated as a programming error.
		service.startBlockingOrThrowNotNeeded()
	} catch (e: NotNeededException) {
		throw RuntimeException("Service is already started")
	}
	loadProfileTask = object : Task {
		override fun cancel() {
			taskScope.close()
			service.stopNonBlocking()
		}
	}
	applyVState()
}
