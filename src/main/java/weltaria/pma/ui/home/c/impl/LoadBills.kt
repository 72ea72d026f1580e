/*
 * Loads the bills for the profile's selected address on a background thread and hands the result
 * back to the UI thread through a closeable task scope. Every outcome clears loadBillsTask, then
 * either stores the bills, sets billsFailure, or calls environment.goToAuth, and then reapplies
 * the view state. Cancelling stops the thread and closes the scope, so late results are dropped.
 */
package weltaria.pma.ui.home.c.impl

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
import java.util.concurrent.atomic.AtomicBoolean
import weltaria.pma.io.profile.storage.funs.getSelectedAddress
import weltaria.pma.ui.common.failure.v.FailureVState
import weltaria.pma.ui.home.c.HomeC

// Runs the action in the UI thread while the scope is open and registers it in the scope
private inline fun TaskScope.doInUiThreadIfOpen(crossinline action: () -> Unit) {
	if (isOpen) {
		// The UI action may start before notifyTaskStarted runs, so it spins on this flag to keep
		// notifyTaskFinished after notifyTaskStarted.
		val isNotified = AtomicBoolean(false)
		lateinit var task: Cancelable
		task = doInUiThread {
			// Waits until the task has been registered in the scope
			while (!isNotified.get()) {
				sleep(64L)
			}
			notifyTaskFinished(task)
			// The scope can close while the action waits in the UI queue, so it is checked again
			// here.
			if (isOpen) {
				action()
			}
		}
		notifyTaskStarted(task)
		isNotified.set(true)
	}
}

internal fun HomeC.loadBills() {
	// Needs a loaded profile, or this throws.
	val profile = profile!!
	val addressId = profile.getSelectedAddress().id
	val billsApi = environment.billsApi
	val taskScope = CloseableTaskScope()
	val thread = object : Thread() {
		override fun toDoInBackground() {
			val scope: TaskScope = taskScope
			try {
				val bills = billsApi.getBills(
					addressId = addressId
				)
				scope.doInUiThreadIfOpen {
					loadBillsTask = null
					this@loadBills.bills = bills
					applyVState()
				}
			} catch (e: NotAuthorizedException) {
				scope.doInUiThreadIfOpen {
					loadBillsTask = null
					environment.goToAuth()
				}
			} catch (e: IoException) {
				scope.doInUiThreadIfOpen {
					loadBillsTask = null
					billsFailure = FailureVState.Connection
					applyVState()
				}
			} catch (e: MessageException) {
				scope.doInUiThreadIfOpen {
					loadBillsTask = null
					billsFailure = FailureVState.Message(e.message)
					applyVState()
				}
			} catch (e: Exception) {
				val logger = globalLogger
				val level: LogLevel = LogLevel.Warning
				if (logger.isLogLevelEnabled(level)) {
					val message = e.message
					// A message "x" gives "\nx\n" followed by the stack trace, and a null message
					// gives "\n" followed by the stack trace.
					val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
					// Holding the logger's mutex keeps this entry whole when other threads log at
					// the same time.
					val mutex = (logger as Mutable).mutex
					mutex.seize()
					try {
						logger.implementLog(level, "Uncaught", text)
					} finally {
						mutex.release()
					}
				}
				scope.doInUiThreadIfOpen {
					loadBillsTask = null
					billsFailure = FailureVState.Unknown
					applyVState()
				}
			}
		}
	}
	try {
		// If the thread is already running, this throws a RuntimeException.
		thread.startBlockingOrThrowNotNeeded()
	} catch (e: NotNeededException) {
		throw RuntimeException("Service is already started")
	}
	loadBillsTask = object : Task {
		override fun cancel() {
			try {
				// A thread that has already stopped is ignored, and the scope is still closed so
				// any queued UI actions skip their work.
				thread.stopNonBlockingOrThrowNotNeeded()
			} catch (e: NotNeededException) {}
			taskScope.close()
		}
	}
}
