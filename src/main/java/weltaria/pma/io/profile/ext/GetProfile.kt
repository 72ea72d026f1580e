/*
 * Runs the blocking getProfile on a background thread and reports the outcome through callbacks on
 * the UI thread. Each outcome posts one UI action that a CloseableTaskScope tracks. Callbacks fire
 * only while that scope is open, so cancelling the returned Task silences late results. Errors map
 * to onNotAuthorized, onConnectionFailure or onServerError, and onFinish is called just before
 * each one.
 */
package weltaria.pma.io.profile.ext

import ic.base.throwables.IoException
import ic.base.throwables.NotAuthorizedException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.thread.Thread
import ic.util.log.LogLevel
import ic.util.log.Logger
import ic.util.log.globalLogger
import weltaria.pma.io.profile.ProfileApi
import weltaria.pma.model.profile.Profile
import java.util.concurrent.atomic.AtomicBoolean

@Deprecated(
	message = "Use blocking function"
)
fun ProfileApi.getProfile(
	onFinish: () -> Unit,
	onNotAuthorized: () -> Unit,
	onConnectionFailure: () -> Unit,
	onServerError: () -> Unit,
	onSuccess: (Profile) -> Unit
): Task {

	// Closed by cancel(); every delivery checks isOpen against this scope.
	val scope = CloseableTaskScope()

	val thread = object : Thread() {

		override fun toDoInBackground() {
			try {
				val profile = getProfile()
				if (scope.isOpen) {
					// The UI action may run before task is assigned, so it waits on this flag
					// until notifyTaskStarted has run. This keeps the started notice ahead of the
					// finished one.
					val isNotified = AtomicBoolean(false)
					lateinit var task: Cancelable
					task = doInUiThread(object : Action {
						override fun run() {
							// Polls every 64 ms on the UI thread.
							while (!isNotified.get()) sleep(durationMs = 64L)
							scope.notifyTaskFinished(task)
							// Checked again because cancel may close the scope while the action is
							// queued.
							if (scope.isOpen) {
								onFinish()
								onSuccess(profile)
							}
						}
					})
					scope.notifyTaskStarted(task)
					isNotified.set(true)
				}
			} catch (e: NotAuthorizedException) {
				// Uses the same UI handoff as the success branch.
				if (scope.isOpen) {
					val isNotified = AtomicBoolean(false)
					lateinit var task: Cancelable
					task = doInUiThread(object : Action {
						override fun run() {
							while (!isNotified.get()) sleep(durationMs = 64L)
							scope.notifyTaskFinished(task)
							if (scope.isOpen) {
								onFinish()
								onNotAuthorized()
							}
						}
					})
					scope.notifyTaskStarted(task)
					isNotified.set(true)
				}
			} catch (e: IoException) {
				if (scope.isOpen) {
					val isNotified = AtomicBoolean(false)
					lateinit var task: Cancelable
					task = doInUiThread(object : Action {
						override fun run() {
							while (!isNotified.get()) sleep(durationMs = 64L)
							scope.notifyTaskFinished(task)
							if (scope.isOpen) {
								onFinish()
								onConnectionFailure()
							}
						}
					})
					scope.notifyTaskStarted(task)
					isNotified.set(true)
				}
			} catch (e: Exception) {
				// Log the unexpected exception as a warning before reporting a server error
				val logger: Logger = globalLogger
				val level: LogLevel = LogLevel.Warning
				if (logger.isLogLevelEnabled(level)) {
					val message = e.message
					// For message "boom" the text is a newline, boom, a newline, then the stack
					// trace; a null message leaves just the leading newline before the trace.
					val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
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
					lateinit var task: Cancelable
					task = doInUiThread(object : Action {
						override fun run() {
							while (!isNotified.get()) sleep(durationMs = 64L)
							scope.notifyTaskFinished(task)
							if (scope.isOpen) {
								onFinish()
								onServerError()
							}
						}
					})
					scope.notifyTaskStarted(task)
					isNotified.set(true)
				}
			}
		}

	}

	try {
		// NotNeededException means the thread is already running.
		thread.startBlockingOrThrowNotNeeded()
	} catch (e: NotNeededException) {
		throw RuntimeException("Service is already started")
	}

	return object : Task {

		override fun cancel() {
			try {
				// Ignores a thread that has already stopped; closing the scope then suppresses
				// queued callbacks.
				thread.stopNonBlockingOrThrowNotNeeded()
			} catch (e: NotNeededException) {}
			scope.close()
		}

	}

}
