/*
 * Fetches the user profile on a background thread and passes the outcome back to the UI thread. On
 * success it stores the profile and the selected address ids, then loads requests. On an
 * authorization failure it logs out and goes to auth, and on an I/O failure it shows a connection
 * error. Any other exception is logged as a warning and shown as a server error. Each UI callback
 * is registered in a closeable task scope, and cancelling getProfileTask stops the thread and
 * closes that scope, so late results are dropped.
 */
package weltaria.pma.ui.requests.c.impl

import ic.base.throwables.IoException
import ic.base.throwables.NotAuthorizedException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import java.util.concurrent.atomic.AtomicBoolean
import weltaria.pma.io.auth.logout.logout
import weltaria.pma.io.profile.storage.funs.getSelectedAddress
import weltaria.pma.ui.requests.c.RequestsC
import weltaria.pma.ui.requests.v.RequestsVState

fun RequestsC.loadProfile() {
	
	// Read once on the calling thread so the background thread does not read the property itself.
	val profileApi = thisProfileApi
	val taskScope = CloseableTaskScope()
	
	val thread = object : ic.parallel.thread.Thread() {
		
		override fun toDoInBackground() {
			try {
				val profile = profileApi.getProfile()
				if (taskScope.isOpen) {
					val isNotified = AtomicBoolean(false)
					// Declared as lateinit because the callback refers to its own handle, which
					// exists only after doInUiThread returns.
					lateinit var task: Cancelable
					task = doInUiThread {
						// Wait until the task has been registered in the scope
						while (!isNotified.get()) sleep(64L)
						taskScope.notifyTaskFinished(task)
						// Checked again on the UI thread because cancel may have closed the scope
						// after the callback was posted and before it ran.
						if (taskScope.isOpen) {
							getProfileTask = null
							
							this@loadProfile.profile = profile
							val selectedAddress = profile.getSelectedAddress()
							this@loadProfile.addressId = selectedAddress.id
							this@loadProfile.houseId = selectedAddress.houseId
							
							loadRequests()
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
						while (!isNotified.get()) sleep(64L)
						taskScope.notifyTaskFinished(task)
						if (taskScope.isOpen) {
							getProfileTask = null
							logout()
							this@loadProfile.callGoToAuth()
						}
					}
					taskScope.notifyTaskStarted(task)
					isNotified.set(true)
				}
			}
			
			catch (e: IoException) {
				if (taskScope.isOpen) {
					val isNotified = AtomicBoolean(false)
					lateinit var task: Cancelable
					task = doInUiThread {
						while (!isNotified.get()) sleep(64L)
						taskScope.notifyTaskFinished(task)
						if (taskScope.isOpen) {
							getProfileTask = null
							this@loadProfile.v.state = (
								RequestsVState.ConnectionError(
									requestsVisibilityVState
								)
							)
						}
					}
					taskScope.notifyTaskStarted(task)
					isNotified.set(true)
				}
			}
			
			catch (e: Exception) {
				val logger = globalLogger
				val level = LogLevel.Warning
				if (logger.isLogLevelEnabled(level)) {
					// Built from a newline, the exception message followed by a newline when it is
					// present, and then the stack trace.
					val message = "\n" + (e.message?.let { it + "\n" } ?: "") + e.stackTraceToString()
					// Holds the logger's mutex around implementLog, and the cast requires
					// globalLogger to implement Mutable.
					val mutex = (logger as Mutable).mutex
					mutex.seize()
					try {
						logger.implementLog(level, "Uncaught", message)
					} finally {
						mutex.release()
					}
				}
				if (taskScope.isOpen) {
					val isNotified = AtomicBoolean(false)
					lateinit var task: Cancelable
					task = doInUiThread {
						while (!isNotified.get()) sleep(64L)
						taskScope.notifyTaskFinished(task)
						if (taskScope.isOpen) {
							getProfileTask = null
							this@loadProfile.v.state = (
								RequestsVState.ServerError(
									requestsVisibilityVState
								)
							)
						}
					}
					taskScope.notifyTaskStarted(task)
					isNotified.set(true)
				}
			}
		}
		
	}
	
	try {
		// If starting throws NotNeededException, it is rethrown as a RuntimeException.
		thread.startBlockingOrThrowNotNeeded()
	} catch (e: NotNeededException) {
		throw RuntimeException("Service is already started")
	}
	this.getProfileTask = object : Task {
		override fun cancel() {
			try {
				// A NotNeededException from stopping is ignored so the scope is still closed.
				thread.stopNonBlockingOrThrowNotNeeded()
			} catch (e: NotNeededException) {}
			taskScope.close()
		}
	}
	
}
