/*
 * Sends a rating for a request on a background thread and hands the outcome back to the UI thread.
 * Values are read up front, a thread calls rate, and each result or exception type posts a UI
 * action that clears sendTask and then shows a toast, navigates or logs out. A CloseableTaskScope
 * links those actions to the sendTask that cancel uses. Once it is closed, the isOpen checks skip
 * any further posting and UI work.
 */
package weltaria.pma.ui.requests.rate.c.impl

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotAuthorizedException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.thread.Thread
import java.util.concurrent.atomic.AtomicBoolean
import weltaria.pma.io.auth.logout.logout
import weltaria.pma.ui.requests.rate.c.RateRequestC

internal fun RateRequestC.send() {
	// Outside Production, calling send while an earlier send is still pending fails at once;
	// Production skips this check.
	if (tier != Tier.Production && sendTask != null) throw AssertionError(null)
	
	// These values are copied before the thread starts, so later changes to the fields do not
	// affect this send; rating must be non-null here or !! throws.
	val api = thisRequestsApi
	val requestId = requestId
	val rating = rating!!.toInt()
	val comment = comment
	val scope = CloseableTaskScope()
	val thread = object : Thread() {
		override fun toDoInBackground() {
			try {
				api.rate(requestId, rating, comment)
				if (scope.isOpen) {
					// The UI action waits until the scope has been told about it
					val isNotified = AtomicBoolean(false)
					// lateinit lets the action refer to its own Cancelable, which is assigned only
					// after doInUiThread returns.
					lateinit var task: Cancelable
					task = doInUiThread(object : Action {
						override fun run() {
							// Polls every 64 ms until notifyTaskStarted has run on the background
							// thread, so notifyTaskFinished is never reported first.
							while (!isNotified.get()) sleep(64L)
							scope.notifyTaskFinished(task)
							if (scope.isOpen) {
								this@send.sendTask = null
								v.showRateSuccessToast()
								callGoBackWithSuccess()
							}
						}
					})
					scope.notifyTaskStarted(task)
					isNotified.set(true)
				}
			} catch (e: NotAuthorizedException) {
				// An authorization failure logs out and goes to the auth screen instead of showing
				// a toast.
				if (scope.isOpen) {
					val isNotified = AtomicBoolean(false)
					lateinit var task: Cancelable
					task = doInUiThread(object : Action {
						override fun run() {
							while (!isNotified.get()) sleep(64L)
							scope.notifyTaskFinished(task)
							if (scope.isOpen) {
								this@send.sendTask = null
								logout()
								callGoToAuth()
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
							while (!isNotified.get()) sleep(64L)
							scope.notifyTaskFinished(task)
							if (scope.isOpen) {
								this@send.sendTask = null
								applyVState()
								v.showConnectionFailureToast()
							}
						}
					})
					scope.notifyTaskStarted(task)
					isNotified.set(true)
				}
			} catch (e: MessageException) {
				if (scope.isOpen) {
					val isNotified = AtomicBoolean(false)
					lateinit var task: Cancelable
					task = doInUiThread(object : Action {
						override fun run() {
							while (!isNotified.get()) sleep(64L)
							scope.notifyTaskFinished(task)
							if (scope.isOpen) {
								this@send.sendTask = null
								applyVState()
								v.showErrorToast(e.message)
							}
						}
					})
					scope.notifyTaskStarted(task)
					isNotified.set(true)
				}
			} catch (e: Exception) {
				if (scope.isOpen) {
					val isNotified = AtomicBoolean(false)
					lateinit var task: Cancelable
					task = doInUiThread(object : Action {
						override fun run() {
							while (!isNotified.get()) sleep(64L)
							scope.notifyTaskFinished(task)
							if (scope.isOpen) {
								this@send.sendTask = null
								applyVState()
								v.showUnknownErrorToast()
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
		// A NotNeededException here is rethrown as a RuntimeException.
		thread.startBlockingOrThrowNotNeeded()
	} catch (e: NotNeededException) {
		throw RuntimeException("Service is already started")
	}
	this.sendTask = object : Task {
		override fun cancel() {
			try {
				// An already stopped thread is ignored, and the scope is closed anyway.
				thread.stopNonBlockingOrThrowNotNeeded()
			} catch (e: NotNeededException) {}
			scope.close()
		}
	}
	// Runs after sendTask is set, so the state applied here already sees the pending send.
	applyVState()
}
