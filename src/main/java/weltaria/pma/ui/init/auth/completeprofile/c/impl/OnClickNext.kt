/*
 * Advances the profile wizard from personal info to city to address, and on the address page saves
 * the profile on a background thread. Each outcome is sent back to the UI thread through a
 * closeable task scope, so a result callback runs only while that scope is open. Cancelling
 * saveProfileTask stops the thread and closes the scope. Every outcome clears saveProfileTask, and
 * each failure branch re-activates the next button and shows a toast.
 */
package weltaria.pma.ui.init.auth.completeprofile.c.impl

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.base.throwables.IoException
import ic.base.throwables.MessageException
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
import ic.util.log.globalLogger
import ic.util.log.LogLevel
import java.util.concurrent.atomic.AtomicBoolean
import weltaria.pma.model.address.Address
import weltaria.pma.model.residents.Resident
import weltaria.pma.ui.common.v.ButtonVState
import weltaria.pma.ui.init.auth.completeprofile.c.CompleteProfileC
import weltaria.pma.ui.init.auth.completeprofile.c.CompleteProfileCState.Page

// Runs the action in the UI thread while the scope is open, registering it as a task of the scope
private inline fun TaskScope.doInUiThreadInScope(crossinline action: () -> Unit) {
	if (!isOpen) return
	// The posted action waits until notifyTaskStarted has run. This keeps notifyTaskFinished from
	// coming first, and ensures the lateinit task is assigned before it is read.
	val isNotified = AtomicBoolean(false)
	lateinit var task: Cancelable
	task = doInUiThread(object: Action {
		override fun run() {
			while (!isNotified.get()) sleep(64L)
			notifyTaskFinished(task)
			// Checked again because the scope can close between posting and running, and a closed
			// scope skips the action.
			if (isOpen) action()
		}
	})
	notifyTaskStarted(task)
	isNotified.set(true)
}

fun CompleteProfileC.onClickNext() {
	// Outside production the next button must be active when clicked
	if (tier != Tier.Production) {
		if (subject.state.nextButtonState !is ButtonVState.Active) throw AssertionError(null)
	}
	val state = this.state
	when (state.page) {
		Page.PersonalInfo -> {
			setState(state.copy(page = Page.City), Unit)
		}
		Page.City -> {
			setState(state.copy(page = Page.Address), Unit)
		}
		Page.Address -> {
			// Shown as waiting until a result callback re-activates the button or leaves the
			// screen.
			setNextButtonStateWaiting()
			val profileApi = environment.profileApi
			val taskScope = CloseableTaskScope()
			val thread = object: Thread() {
				override fun toDoInBackground() {
					val scope: TaskScope = taskScope
					try {
						// If any of the region, district, city, street or house ids is null, the
						// !! throws, and the generic Exception branch below handles it.
						profileApi.saveProfile(
							state.firstName,
							state.lastName,
							state.patronymic,
							state.email,
							Address(
								0L,
								state.addressType,
								Resident.Type.Owner,
								"",
								"",
								state.regionId!!,
								state.districtId!!,
								state.cityId!!,
								state.streetId!!,
								state.houseId!!,
								state.entranceName,
								state.floorName,
								state.apartmentName,
								0,
								0,
								0
							)
						)
						scope.doInUiThreadInScope {
							saveProfileTask = null
							environment.goToMainScreen()
						}
					} catch (_: NotAuthorizedException) {
						scope.doInUiThreadInScope {
							saveProfileTask = null
							environment.goToAuthorization()
						}
					} catch (_: IoException) {
						scope.doInUiThreadInScope {
							saveProfileTask = null
							setNextButtonStateActive()
							subject.showConnectionErrorToast()
						}
					} catch (e: MessageException) {
						scope.doInUiThreadInScope {
							saveProfileTask = null
							setNextButtonStateActive()
							subject.showErrorToast(e.message)
						}
					} catch (e: Exception) {
						val logger = globalLogger
						val level: LogLevel = LogLevel.Warning
						if (logger.isLogLevelEnabled(level)) {
							val message = e.message
							val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
							// The logger's mutex is held while writing, so the message and stack
							// trace go out as one entry.
							val mutex = (logger as Mutable).mutex
							mutex.seize()
							try {
								logger.implementLog(level, "Uncaught", text)
							} finally {
								mutex.release()
							}
						}
						scope.doInUiThreadInScope {
							saveProfileTask = null
							setNextButtonStateActive()
							subject.showUnknownErrorToast()
						}
					}
				}
			}
			try {
				// A NotNeededException here means the thread is already running, and it is
				// rethrown as a RuntimeException.
				thread.startBlockingOrThrowNotNeeded()
			} catch (_: NotNeededException) {
				throw RuntimeException("Service is already started")
			}
			// Cancel stops the thread without waiting and ignores a thread that is already
			// stopped. It then closes the scope so that no pending result callback runs.
			saveProfileTask = object: Task {
				override fun cancel() {
					try {
						thread.stopNonBlockingOrThrowNotNeeded()
					} catch (_: NotNeededException) {}
					taskScope.close()
				}
			}
		}
		else -> {}
	}
}
