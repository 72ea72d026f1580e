/*
 * Loads the votings list in the background and shows its first entry, or a failure state, in the
 * votings block. The worker thread calls thisVotingsApi, then posts a UI-thread callback for the
 * outcome, but only while a private CloseableTaskScope is open. Cancelling the outer Task stops
 * the thread and closes that scope, so late results are dropped. The outer Task is registered in
 * the controller's own scope after the thread starts, and is reported finished from the UI thread
 * when the worker ends.
 */
package weltaria.pma.ui.home.votings.impl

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
import ic.parallel.funs.sleep
import ic.parallel.thread.Thread
import ic.util.log.LogLevel
import ic.util.log.globalLogger

import weltaria.pma.model.votings.Voting
import weltaria.pma.ui.common.failure.v.FailureVState
import weltaria.pma.ui.home.votings.VotingsBlockViewController
import weltaria.pma.ui.votings.c.impl.toVState
import java.util.concurrent.atomic.AtomicBoolean

internal fun VotingsBlockViewController.load() {
	isLoading = true
	// Both the old item and the old failure are cleared, so each outcome below sets at most one of
	// them.
	itemViewState = null
	failureViewState = null
	val thisTaskScope: TaskScope = this@load
	// Assigned only after the thread is started, because cancel needs the thread object.
	lateinit var task: Task
	val taskScope = CloseableTaskScope()
	val thread = object : Thread() {
		override fun toDoInBackground() {
			val scope = taskScope
			try {
				val votings = thisVotingsApi.getVotings()
				val item: Voting? = try {
					// An empty list throws here and yields null, so no votings shows an empty item
					// rather than a failure.
					votings.getOrThrowIndexOutOfBounds(0)
				} catch (ignore: IndexOutOfBoundsException) {
					null
				}
				if (scope.isOpen) {
					val isNotified = AtomicBoolean(false)
					lateinit var uiTask: Cancelable
					uiTask = doInUiThread {
						// Wait until the UI task has been registered in the scope
						while (!isNotified.get()) sleep(64)
						scope.notifyTaskFinished(uiTask)
						// Checked again because the scope may close between posting the callback
						// and running it.
						if (scope.isOpen) {
							isLoading = false
							itemViewState = item?.toVState(res)
							updateAllViews()
						}
					}
					// The handle exists only once doInUiThread returns, so registration happens
					// here and the callback waits on isNotified before reporting itself finished.
					scope.notifyTaskStarted(uiTask)
					isNotified.set(true)
				}
			} catch (ignore: NotAuthorizedException) {
				if (scope.isOpen) {
					val isNotified = AtomicBoolean(false)
					lateinit var uiTask: Cancelable
					uiTask = doInUiThread {
						while (!isNotified.get()) sleep(64)
						scope.notifyTaskFinished(uiTask)
						// Only the auth redirect is requested here; isLoading is left unchanged.
						if (scope.isOpen) callGoToAuth()
					}
					scope.notifyTaskStarted(uiTask)
					isNotified.set(true)
				}
			} catch (ignore: IoException) {
				if (scope.isOpen) {
					val isNotified = AtomicBoolean(false)
					lateinit var uiTask: Cancelable
					uiTask = doInUiThread {
						while (!isNotified.get()) sleep(64)
						scope.notifyTaskFinished(uiTask)
						if (scope.isOpen) {
							isLoading = false
							failureViewState = FailureVState.Connection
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
							isLoading = false
							failureViewState = FailureVState.Message(e.message)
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
					val message = e.message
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
					lateinit var uiTask: Cancelable
					uiTask = doInUiThread {
						while (!isNotified.get()) sleep(64)
						scope.notifyTaskFinished(uiTask)
						if (scope.isOpen) {
							isLoading = false
							failureViewState = FailureVState.Unknown
							updateAllViews()
						}
					}
					scope.notifyTaskStarted(uiTask)
					isNotified.set(true)
				}
			} finally {
				// Runs on every outcome, even after cancellation, so the controller's scope always
				// sees the task finish.
				doInUiThread {
					thisTaskScope.notifyTaskFinished(task)
				}
			}
		}
	}
	try {
		thread.startBlockingOrThrowNotNeeded()
	} catch (e: NotNeededException) {
		throw RuntimeException("Service is already started")
	}
	task = object : Task {
		override fun cancel() {
			try {
				thread.stopNonBlockingOrThrowNotNeeded()
			} catch (ignore: NotNeededException) {}
			// Closing the scope turns every pending isOpen check false.
			taskScope.close()
		}
	}
	thisTaskScope.notifyTaskStarted(task)
}
