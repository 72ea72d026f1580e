/*
 * Submits a new request on a background thread and delivers the outcome back in the UI thread. A
 * click is ignored while a submission is pending or the text is blank; otherwise the button shows
 * Waiting and the API call runs. Success, authorization, I/O and other failures each clear
 * submitTask and update the screen through doInUiThreadIfOpened, which drops late callbacks once
 * cancel has closed the scope.
 */
package weltaria.pma.ui.requests.create.c.impl

import ic.base.throwables.IoException
import ic.base.throwables.NotAuthorizedException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.graphics.image.Image
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.thread.Thread
import ic.struct.list.editable.default_.DefaultEditableList
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import java.util.concurrent.atomic.AtomicBoolean
import weltaria.pma.ui.common.v.ButtonVState
import weltaria.pma.ui.requests.create.c.CreateRequestC

// Runs the action in the UI thread only while the scope is open, registering it in the scope
private inline fun TaskScope.doInUiThreadIfOpened(crossinline action: () -> Unit) {
	if (!isOpen) return
	// The UI block may start before doInUiThread returns, so it spins until notifyTaskStarted has
	// run, which keeps the started and finished notifications in that order.
	val isNotified = AtomicBoolean(false)
	lateinit var task: Cancelable
	task = doInUiThread {
		// Waits until the task has been registered as started
		while (!isNotified.get()) sleep(64)
		notifyTaskFinished(task)
		// The scope may close while the block waits in the queue, and then the action is skipped.
		if (isOpen) action()
	}
	notifyTaskStarted(task)
	isNotified.set(true)
}

internal fun CreateRequestC
. onClickSubmit() {
	if (submitTask != null) return
	// The state is captured once, so the background call uses the values from the moment of the
	// click.
	val s = state
	if (s.text.isBlank()) return
	subject.setState(subject.state.copy(submitButtonState = ButtonVState.Waiting), Unit)
	val api = environment.requestsApi
	val taskScope = CloseableTaskScope()
	val thread = object : Thread() {
		override fun toDoInBackground() {
			try {
				api.create(
					addressId = s.addressId,
					houseId = s.houseId,
					text = s.text,
					images = DefaultEditableList<Image>().also { images ->
						for (index in 0L until s.files.length) {
							images.add(s.files.get(index).image)
						}
					},
					isPublic = s.isPublic
				)
				taskScope.doInUiThreadIfOpened {
					submitTask = null
					subject.showRequestCreationSuccessAlert()
					environment.goBack()
				}
			}
			catch (e: NotAuthorizedException) {
				taskScope.doInUiThreadIfOpened {
					submitTask = null
					environment.closeAllAndGoToAuthorization()
					subject.setState(subject.state.copy(submitButtonState = ButtonVState.Active), Unit)
				}
			}
			catch (e: IoException) {
				taskScope.doInUiThreadIfOpened {
					submitTask = null
					subject.setState(subject.state.copy(submitButtonState = ButtonVState.Active), Unit)
					subject.showConnectionErrorToast()
				}
			}
			catch (e: Exception) {
				val level = LogLevel.Warning
				if (globalLogger.isLogLevelEnabled(level)) {
					val message = e.message
					val logText = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
					val mutex = globalLogger.mutex
					mutex.seize()
					try {
						globalLogger.implementLog(level, "Uncaught", logText)
					} finally {
						mutex.release()
					}
				}
				taskScope.doInUiThreadIfOpened {
					submitTask = null
					subject.setState(subject.state.copy(submitButtonState = ButtonVState.Active), Unit)
					subject.showUnknownErrorToast()
				}
			}
		}
	}
	try {
		// The thread is started before submitTask is set. A NotNeededException is rethrown as a
		// RuntimeException.
		thread.startBlockingOrThrowNotNeeded()
	} catch (e: NotNeededException) {
		throw RuntimeException("Service is already started")
	}
	submitTask = object : Task {
		override fun cancel() {
			try {
				thread.stopNonBlockingOrThrowNotNeeded()
			} catch (e: NotNeededException) {}
			// Closing the scope makes pending doInUiThreadIfOpened callbacks skip their actions,
			// so no result reaches the screen after a reset.
			taskScope.close()
		}
	}
}
