/*
 * Loads the profile from profileApi on a background thread and reports the outcome on the UI
 * thread through at most one of four callbacks, after logging any exception that is not a
 * not-authorized or I/O failure. The call is registered in the receiving TaskScope as a Task whose
 * cancel stops the thread and closes an inner CloseableTaskScope, so callbacks stop firing.
 */
package weltaria.pma.io.profile.funs

import ic.base.throwables.IoException
import ic.base.throwables.NotAuthorizedException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.thread.Thread
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import weltaria.pma.io.profile.ProfileApi
import weltaria.pma.model.profile.Profile
import java.util.concurrent.atomic.AtomicBoolean

fun TaskScope.getProfile(
	profileApi: ProfileApi,
	onNotAuthorized: () -> Unit,
	onConnectionFailure: () -> Unit,
	onServerError: () -> Unit,
	onSuccess: (profile: Profile) -> Unit
) {

	lateinit var task: Task
	val scope = CloseableTaskScope()

	val thread = object : Thread() {
		override fun toDoInBackground() {
			try {
				try {
					val profile = profileApi.getProfile()
					// Skips posting once cancel has closed the scope; the UI block checks isOpen
					// again because cancel can also land while it is queued.
					if (scope.isOpen) {
						// The UI block spins on isNotified so notifyTaskFinished never runs before
						// notifyTaskStarted, and uiTask is assigned before the block reads it.
						val isNotified = AtomicBoolean(false)
						lateinit var uiTask: Cancelable
						uiTask = doInUiThread {
							// Waits until the UI task has been registered in the scope
							while (!isNotified.get()) sleep(64)
							scope.notifyTaskFinished(uiTask)
							if (scope.isOpen) onSuccess(profile)
						}
						scope.notifyTaskStarted(uiTask)
						isNotified.set(true)
					}
				}
				catch (_: NotAuthorizedException) {
					if (scope.isOpen) {
						val isNotified = AtomicBoolean(false)
						lateinit var uiTask: Cancelable
						uiTask = doInUiThread {
							while (!isNotified.get()) sleep(64)
							scope.notifyTaskFinished(uiTask)
							if (scope.isOpen) onNotAuthorized()
						}
						scope.notifyTaskStarted(uiTask)
						isNotified.set(true)
					}
				}
				catch (_: IoException) {
					if (scope.isOpen) {
						val isNotified = AtomicBoolean(false)
						lateinit var uiTask: Cancelable
						uiTask = doInUiThread {
							while (!isNotified.get()) sleep(64)
							scope.notifyTaskFinished(uiTask)
							if (scope.isOpen) onConnectionFailure()
						}
						scope.notifyTaskStarted(uiTask)
						isNotified.set(true)
					}
				}
				catch (e: Exception) {
					val logger = globalLogger
					val level = LogLevel.Warning
					if (logger.isLogLevelEnabled(level)) {
						val message = e.message
						// For message "timeout" the text is "\ntimeout\n" plus the stack trace; a
						// null message leaves just "\n" before it.
						val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
						val mutex = logger.mutex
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
							if (scope.isOpen) onServerError()
						}
						scope.notifyTaskStarted(uiTask)
						isNotified.set(true)
					}
				}
			}
			finally {
				// Being in finally, this runs on success and on failure alike, so the outer scope
				// learns the task ended.
				doInUiThread {
					this@getProfile.notifyTaskFinished(task)
				}
			}
		}
	}
	try {
		thread.startBlockingOrThrowNotNeeded()
	} catch (_: NotNeededException) {
		throw RuntimeException("Service is already started")
	}

	task = object : Task {
		override fun cancel() {
			try {
				// An already stopped thread is ignored; closing the scope then makes pending UI
				// callbacks skip their handlers.
				thread.stopNonBlockingOrThrowNotNeeded()
			} catch (_: NotNeededException) {}
			scope.close()
		}
	}
	// Registered only after the thread has started, which is why task is lateinit.
	notifyTaskStarted(task)

}
