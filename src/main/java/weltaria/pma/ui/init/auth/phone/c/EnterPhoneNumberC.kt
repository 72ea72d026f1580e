/*
 * Runs the phone-number step of sign-in. It keeps a normalized phone number and a terms-agreement
 * flag as controller state, and it rebuilds the view state from them on each change. Pressing Next
 * requests an SMS code on a background thread. Results return to the UI thread through a closeable
 * task scope, so after cancellation no result handler calls the view or the environment. While a
 * request is pending, requestSmsCodeTask is non-null and the checkbox is locked. Each result path
 * sets it back to null.
 */
package weltaria.pma.ui.init.auth.phone.c

import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotExistsException
import ic.base.throwables.NotNeededException
import ic.design.control.BaseSetStateControllerWithEnv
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
import ic.util.text.phonenumber.addSpacesToPhoneNumber
import ic.util.text.phonenumber.normalizePhoneNumber
import java.util.concurrent.atomic.AtomicBoolean
import weltaria.pma.io.auth.AuthApi
import weltaria.pma.ui.common.v.ButtonVState
import weltaria.pma.ui.init.auth.phone.v.EnterPhoneNumberV
import weltaria.pma.ui.init.auth.phone.v.EnterPhoneNumberVEnv
import weltaria.pma.ui.init.auth.phone.v.EnterPhoneNumberVState

class EnterPhoneNumberC :
	BaseSetStateControllerWithEnv<EnterPhoneNumberV, EnterPhoneNumberCState, EnterPhoneNumberCEnv>(),
	EnterPhoneNumberVEnv
{
	
	override fun onTransitState(
		oldState: EnterPhoneNumberCState?,
		newState: EnterPhoneNumberCState,
		transition: Unit?
	) {
		
		subject.setState(
			state = EnterPhoneNumberVState(
				phoneNumberText = addSpacesToPhoneNumber(
					input = state.phoneNumber,
					addSpaceAfterPrefix = oldState == null || newState.phoneNumber.length > oldState.phoneNumber.length,
				),
				isTermsCheckboxChecked = newState.isUserAgreeToTerms,
				// A complete normalized phone number has 13 characters
				nextButtonState = if (
					state.phoneNumber.length == 13 &&
					newState.isUserAgreeToTerms
				) ButtonVState.Active else ButtonVState.Inactive,
				error = null,
			),
			transition = Unit
		)
		
	}
	
	
	override fun notifyPhoneNumberTextChanged(phoneNumberText: String) {
		
		// The previous normalized number and the "380" prefix are passed in. The stored result
		// then drives onTransitState.
		this.setState(
			state = state.copy(
				phoneNumber = normalizePhoneNumber(
					input = phoneNumberText,
					previousResult = state.phoneNumber,
					countryPrefix = "380",
				)
			),
			transition = Unit
		)
		
	}
	
	
	override fun notifyClickTermsCheckbox() {
		
		val task = requestSmsCodeTask
		// Agreement cannot be toggled while an SMS request is in flight.
		if (task != null) return
		
		this.setState(
			state = this.state.copy(isUserAgreeToTerms = !this.state.isUserAgreeToTerms),
			transition = Unit
		)
		
	}
	
	
	override fun notifyClickTerms() {
		environment.goToTerms()
	}
	
	
	override fun notifyClickPrivacyPolicy() {
		environment.goToPrivacyPolicy()
	}
	
	
	override fun notifyClickNext() {
		
		// This sets only the view state. The next controller setState rebuilds the view state and
		// replaces Waiting with Active or Inactive.
		subject.setState(
			state = subject.state.copy(
				nextButtonState = ButtonVState.Waiting
			),
			transition = Unit
		)
		
		// The number is captured here, so the background thread never reads controller state.
		val phoneNumber: String = state.phoneNumber
		
		val authApi: AuthApi = environment.authApi
		
		// The scope tracks every posted UI callback. Closing it in cancel stops pending results
		// from touching the view.
		val taskScope = CloseableTaskScope()
		
		val thread = object : Thread() {
			
			override fun toDoInBackground() {
				
				try {
					authApi.requestSmsCode(phoneNumber)
					taskScope.notifyInUiThread {
						requestSmsCodeTask = null
						environment.goToEnterSmsCode(phoneNumber)
					}
				}
				
				catch (ignored: IoException) {
					taskScope.notifyInUiThread {
						requestSmsCodeTask = null
						subject.setState(
							state = subject.state.copy(
								nextButtonState = ButtonVState.Active
							),
							transition = Unit
						)
						subject.showConnectionErrorToast()
					}
				}
				
				catch (ignored: NotExistsException) {
					taskScope.notifyInUiThread {
						requestSmsCodeTask = null
						// The Next button stays Inactive until the number or the checkbox changes.
						// That change runs onTransitState again and recomputes the button.
						subject.setState(
							state = subject.state.copy(
								nextButtonState = ButtonVState.Inactive,
								error = EnterPhoneNumberVState.Error.NoSuchPhoneNumber,
							),
							transition = Unit
						)
					}
				}
				
				catch (exception: MessageException) {
					// This branch has to come before the generic Exception catch, or it would
					// never be reached.
					logWarning(exception)
					taskScope.notifyInUiThread {
						requestSmsCodeTask = null
						subject.setState(
							state = subject.state.copy(
								nextButtonState = ButtonVState.Active
							),
							transition = Unit
						)
						subject.showServerErrorToast()
					}
				}
				
				catch (exception: Exception) {
					logWarning(exception)
					taskScope.notifyInUiThread {
						requestSmsCodeTask = null
						subject.setState(
							state = subject.state.copy(
								nextButtonState = ButtonVState.Active
							),
							transition = Unit
						)
						subject.showServerErrorToast()
					}
				}
				
			}
			
		}
		
		try {
			// If the thread reports it is already started, that is turned into a RuntimeException.
			thread.startBlockingOrThrowNotNeeded()
		} catch (e: NotNeededException) {
			throw RuntimeException("Service is already started")
		}
		
		requestSmsCodeTask = object : Task {
			override fun cancel() {
				try {
					// If stopping is not needed, the exception is ignored so that the scope is
					// still closed.
					thread.stopNonBlockingOrThrowNotNeeded()
				} catch (ignored: NotNeededException) {}
				taskScope.close()
			}
		}
		
	}
	
	
	// Runs the action in the UI thread while the scope is still open, registering it as a task of the scope
	private fun TaskScope.notifyInUiThread(action: () -> Unit) {
		if (!isOpen) return
		// The flag stops the UI action from calling notifyTaskFinished before notifyTaskStarted
		// has registered the task. It polls every 64 ms.
		val isNotified = AtomicBoolean(false)
		lateinit var task: Cancelable
		task = doInUiThread(
			object : Action {
				override fun run() {
					// Waits until the task has been registered in the scope
					while (!isNotified.get()) {
						sleep(64)
					}
					notifyTaskFinished(task)
					// The scope may have closed between posting the action and running it.
					if (isOpen) {
						action()
					}
				}
			}
		)
		notifyTaskStarted(task)
		isNotified.set(true)
	}
	
	
	private fun logWarning(exception: Exception) {
		val level = LogLevel.Warning
		if (globalLogger.isLogLevelEnabled(level)) {
			val message = exception.message
			val text = StringBuilder("\n")
				.append(if (message != null) message + "\n" else "")
				.append(exception.stackTraceToString())
				.toString()
			// The logger is cast to Mutable so that its mutex can be held around implementLog. The
			// finally block always releases the mutex.
			val mutex = (globalLogger as Mutable).mutex
			mutex.seize()
			try {
				globalLogger.implementLog(level, "Uncaught", text)
			} finally {
				mutex.release()
			}
		}
	}
	
	
	private var requestSmsCodeTask: Task? = null
	
	
	override fun onClose() {
		// Cancelling stops the background thread and closes its scope, so no pending result
		// reaches the view after close.
		requestSmsCodeTask?.cancel()
		requestSmsCodeTask = null
	}
	
}
