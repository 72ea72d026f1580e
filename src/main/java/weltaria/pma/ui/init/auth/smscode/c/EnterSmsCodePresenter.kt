/*
 * Drives the SMS code entry screen by turning presentation state into view state, re-rendering a
 * countdown once per second, accepting at most four digits of input, and running two network
 * operations: re-requesting a code and logging in with it. Each operation runs on its own
 * background Thread and hands its result back to the UI thread through a CloseableTaskScope. The
 * requestSmsCodeTask and loginTask fields act as guards, so a second click is ignored while one is
 * pending, and they are cleared on the UI thread when the result is applied. onClose cancels both
 * operations and the timer, and closing a scope makes any result that arrives later do nothing.
 */
package weltaria.pma.ui.init.auth.smscode.c

import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotExistsException
import ic.base.throwables.NotNeededException
import ic.base.throwables.WrongValueException
import ic.design.control.BaseSetStateControllerWithEnv
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.schedule
import ic.parallel.funs.sleep
import ic.parallel.thread.Thread
import ic.system.funs.currentEpochTimeMs
import ic.text.TextBuffer
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import ic.util.time.Time
import java.util.concurrent.atomic.AtomicBoolean
import weltaria.pma.ui.common.v.ButtonVState
import weltaria.pma.ui.init.auth.smscode.appear.EnterSmsCodeAppearance
import weltaria.pma.ui.init.auth.smscode.appear.EnterSmsCodeVCallback
import weltaria.pma.ui.init.auth.smscode.appear.EnterSmsCodeVState
import weltaria.pma.ui.init.auth.smscode.c.impl.formatTimerText

class EnterSmsCodePresenter :
	BaseSetStateControllerWithEnv<EnterSmsCodeAppearance, EnterSmsCodePresentationState, EnterSmsCodePresentationEnv>(),
	EnterSmsCodeVCallback
{

	// Rebuilds the whole view state from state and environment, so error is reset to null on every
	// presentation state change; a WrongSmsCode error therefore disappears as soon as the user
	// edits the code. Next is Active only at exactly four characters, for example "123" gives
	// Inactive and "1234" gives Active.
	override fun onSetState(state: EnterSmsCodePresentationState) {
		subject.setState(
			EnterSmsCodeVState(
				smsCodeText = state.smsCode,
				phoneNumberText = environment.phoneNumber,
				timerText = formatTimerText(
					environment.resources,
					state.lastRequestTime
				),
				nextButtonState = if (state.smsCode.length == 4) {
					ButtonVState.Active
				} else {
					ButtonVState.Inactive
				},
				error = null
			),
			Unit
		)
		// Runs on every state change, but the timerTask guard stops a second tick chain from
		// starting.
		scheduleUpdateTimerTaskIfNeeded()
	}

	// Non-null only while a one-second tick is pending.
	private var timerTask: Cancelable? = null

	// Each tick changes only timerText on the current view state and schedules the next tick while
	// formatTimerText still returns non-null; a null result ends the chain until the next
	// onSetState.
	private fun scheduleUpdateTimerTaskIfNeeded() {
		if (timerTask != null) return
		timerTask = schedule(1000) {
			// Cleared before the tick's work so that the reschedule call at the end is not blocked
			// by its own guard.
			timerTask = null
			try {
				// Reads lastRequestTime at tick time, so a new value set by a successful resend is
				// picked up by the running chain.
				val timerText = formatTimerText(environment.resources, state.lastRequestTime)
				subject.setState(
					subject.state.copy(
						timerText = timerText
					),
					Unit
				)
				if (timerText != null) scheduleUpdateTimerTaskIfNeeded()
			} catch (e: Exception) {
				// A failing tick is logged and not rescheduled, so the countdown stops until the
				// next onSetState.
				logWarningUncaught(e)
			}
		}
	}

	// Logs the exception with its message and stack trace at warning level under the "Uncaught" tag
	private fun logWarningUncaught(e: Exception) {
		val logger = globalLogger
		val level: LogLevel = LogLevel.Warning
		// Checking the level first avoids building the stack trace text when warnings are off.
		if (logger.isLogLevelEnabled(level)) {
			val message = e.message
			// For message "x" this gives a newline, then "x" and a newline, then the trace; with a
			// null message only the leading newline and the trace.
			val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
			val mutex = logger.mutex
			// The logger's mutex is held around implementLog and released in finally, even if
			// logging throws.
			mutex.seize()
			try {
				logger.implementLog(level, "Uncaught", text)
			} finally {
				mutex.release()
			}
		}
	}

	override fun notifySmsCodeTextChanged(smsCodeText: String) {
		// Input that arrives after close is dropped.
		if (!isOpen) return
		val oldSmsCode = state.smsCode

		val limitedSmsCode: String = TextBuffer().apply {
			smsCodeText.forEach { character ->
				if (character.isDigit()) {
					putCharacter(character)
				}
			}
		}.toString()
		// Non-digits are stripped, and a result longer than four digits is rejected in favour of
		// the previous code: "12a3" becomes "123", while "12345" over an old "1234" leaves "1234".
		val newSmsCode = if (limitedSmsCode.length > 4) oldSmsCode else limitedSmsCode
		setState(
			state.copy(
				smsCode = newSmsCode
			),
			Unit
		)

		// Auto-submits only when the length crosses from below four to four, so replacing one
		// four-digit code with another does not start a login; the user must press Next.
		if (newSmsCode.length == 4 && oldSmsCode.length < 4 && loginTask == null) {
			notifyClickNext()
		}
	}

	override fun notifyClickRequestAgain() {
		// Only one sms code request runs at a time. Later clicks are ignored until
		// requestSmsCodeTask is cleared in a UI callback.
		if (requestSmsCodeTask != null) return
		// Only the view shows Waiting; notifyClickNext is guarded by loginTask, not by this button
		// state.
		subject.setState(
			subject.state.copy(
				nextButtonState = ButtonVState.Waiting
			),
			Unit
		)
		// Values are read on the calling thread before the background thread starts, and the
		// thread uses only these copies.
		val phoneNumber = environment.phoneNumber
		val authApi = environment.authApi
		// Closed by the task's cancel; results are applied only if the scope is open both before
		// posting to the UI thread and inside the posted block.
		val scope = CloseableTaskScope()
		val thread = object : Thread() {
			override fun toDoInBackground() {
				try {
					authApi.requestSmsCode(phoneNumber)
					if (scope.isOpen) {
						val isNotified = AtomicBoolean(false)
						// The posted block can run before the background thread has registered its
						// handle, so it waits in 64 ms sleeps until notifyTaskStarted has been
						// called and isNotified is set; lateinit lets the block refer to its own
						// Cancelable.
						lateinit var task: Cancelable; task = doInUiThread {
							while (!isNotified.get()) sleep(64)
							scope.notifyTaskFinished(task)
							if (scope.isOpen) {
								requestSmsCodeTask = null
								// Clears the typed code and stamps the request time now;
								// onSetState then restarts the countdown and leaves Next Inactive,
								// since the empty code has fewer than four digits.
								this@EnterSmsCodePresenter.setState(
									this@EnterSmsCodePresenter.state.copy(
										smsCode = "",
										lastRequestTime = Time(currentEpochTimeMs)
									),
									Unit
								)
							}
						}
						scope.notifyTaskStarted(task); isNotified.set(true)
					}
				} catch (e: IoException) {
					if (scope.isOpen) {
						val isNotified = AtomicBoolean(false)
						lateinit var task: Cancelable; task = doInUiThread {
							while (!isNotified.get()) sleep(64)
							scope.notifyTaskFinished(task)
							if (scope.isOpen) {
								requestSmsCodeTask = null
								subject.setState(
									subject.state.copy(
										nextButtonState = ButtonVState.Active
									),
									Unit
								)
								// A connection failure leaves Next Active so the user can still
								// submit the code already entered.
								subject.showConnectionErrorToast()
							}
						}
						scope.notifyTaskStarted(task); isNotified.set(true)
					}
				} catch (e: NotExistsException) {
					if (scope.isOpen) {
						val isNotified = AtomicBoolean(false)
						lateinit var task: Cancelable; task = doInUiThread {
							while (!isNotified.get()) sleep(64)
							scope.notifyTaskFinished(task)
							if (scope.isOpen) {
								requestSmsCodeTask = null
								// NotExistsException sets Next to Inactive, unlike the other
								// failures, which set it to Active.
								subject.setState(
									subject.state.copy(
										nextButtonState = ButtonVState.Inactive
									),
									Unit
								)
								subject.showServerErrorToast()
							}
						}
						scope.notifyTaskStarted(task); isNotified.set(true)
					}
				} catch (e: MessageException) {
					// Both here and in the catch-all below, the exception is logged before the
					// server error toast is shown.
					logWarningUncaught(e)
					if (scope.isOpen) {
						val isNotified = AtomicBoolean(false)
						lateinit var task: Cancelable; task = doInUiThread {
							while (!isNotified.get()) sleep(64)
							scope.notifyTaskFinished(task)
							if (scope.isOpen) {
								requestSmsCodeTask = null
								subject.setState(
									subject.state.copy(
										nextButtonState = ButtonVState.Active
									),
									Unit
								)
								subject.showServerErrorToast()
							}
						}
						scope.notifyTaskStarted(task); isNotified.set(true)
					}
				} catch (e: Exception) {
					logWarningUncaught(e)
					if (scope.isOpen) {
						val isNotified = AtomicBoolean(false)
						lateinit var task: Cancelable; task = doInUiThread {
							while (!isNotified.get()) sleep(64)
							scope.notifyTaskFinished(task)
							if (scope.isOpen) {
								requestSmsCodeTask = null
								subject.setState(
									subject.state.copy(
										nextButtonState = ButtonVState.Active
									),
									Unit
								)
								subject.showServerErrorToast()
							}
						}
						scope.notifyTaskStarted(task); isNotified.set(true)
					}
				}
			}
		}
		try {
			// NotNeededException means the thread was already started, which is turned into a
			// RuntimeException here.
			thread.startBlockingOrThrowNotNeeded()
		} catch (e: NotNeededException) {
			throw RuntimeException("Service is already started")
		}
		// Cancel stops the thread without waiting, ignores a thread that is already stopped, then
		// closes the scope so any pending UI block skips its updates.
		requestSmsCodeTask = object : Task {
			override fun cancel() {
				try {
					thread.stopNonBlockingOrThrowNotNeeded()
				} catch (e: NotNeededException) {}
				scope.close()
			}
		}
	}

	private var requestSmsCodeTask: Cancelable? = null

	// Logs in with the code held at click time; the loginTask guard allows only one attempt at a
	// time.
	override fun notifyClickNext() {
		if (loginTask != null) return
		subject.setState(
			subject.state.copy(
				nextButtonState = ButtonVState.Waiting
			),
			Unit
		)
		val authApi = environment.authApi
		val phoneNumber = environment.phoneNumber
		// Taken as a snapshot, so edits made while the request runs do not change the code that is
		// sent.
		val smsCode = state.smsCode
		val scope = CloseableTaskScope()
		val thread = object : Thread() {
			override fun toDoInBackground() {
				try {
					val output = authApi.loginBySmsCode(
						phoneNumber = phoneNumber,
						smsCode = smsCode
					)
					if (scope.isOpen) {
						val isNotified = AtomicBoolean(false)
						lateinit var task: Cancelable; task = doInUiThread {
							while (!isNotified.get()) sleep(64)
							scope.notifyTaskFinished(task)
							if (scope.isOpen) {
								loginTask = null
								val profile = output.profile
								// A complete profile goes to the main screen; otherwise the
								// profile is passed on to be completed.
								if (profile.isComplete) {
									environment.goToMainScreen()
								} else {
									environment.goToCompleteProfile(profile)
								}
							}
						}
						scope.notifyTaskStarted(task); isNotified.set(true)
					}
				} catch (e: IoException) {
					if (scope.isOpen) {
						val isNotified = AtomicBoolean(false)
						lateinit var task: Cancelable; task = doInUiThread {
							while (!isNotified.get()) sleep(64)
							scope.notifyTaskFinished(task)
							if (scope.isOpen) {
								loginTask = null
								subject.setState(
									subject.state.copy(
										nextButtonState = ButtonVState.Active
									),
									Unit
								)
								subject.showConnectionErrorToast()
							}
						}
						scope.notifyTaskStarted(task); isNotified.set(true)
					}
				} catch (e: NotExistsException) {
					if (scope.isOpen) {
						val isNotified = AtomicBoolean(false)
						lateinit var task: Cancelable; task = doInUiThread {
							while (!isNotified.get()) sleep(64)
							scope.notifyTaskFinished(task)
							if (scope.isOpen) {
								loginTask = null
								subject.setState(
									subject.state.copy(
										nextButtonState = ButtonVState.Active
									),
									Unit
								)
								subject.showServerErrorToast()
							}
						}
						scope.notifyTaskStarted(task); isNotified.set(true)
					}
				} catch (e: WrongValueException) {
					if (scope.isOpen) {
						val isNotified = AtomicBoolean(false)
						lateinit var task: Cancelable; task = doInUiThread {
							while (!isNotified.get()) sleep(64)
							scope.notifyTaskFinished(task)
							if (scope.isOpen) {
								loginTask = null
								// Set on the view state directly, so the error stays shown until
								// the next onSetState, for example after the next keystroke.
								subject.setState(
									subject.state.copy(
										nextButtonState = ButtonVState.Inactive,
										error = EnterSmsCodeVState.Error.WrongSmsCode
									),
									Unit
								)
							}
						}
						scope.notifyTaskStarted(task); isNotified.set(true)
					}
				} catch (e: MessageException) {
					// Unlike the resend flow, MessageException is not logged here; only the
					// catch-all below logs.
					if (scope.isOpen) {
						val isNotified = AtomicBoolean(false)
						lateinit var task: Cancelable; task = doInUiThread {
							while (!isNotified.get()) sleep(64)
							scope.notifyTaskFinished(task)
							if (scope.isOpen) {
								loginTask = null
								subject.setState(
									subject.state.copy(
										nextButtonState = ButtonVState.Active
									),
									Unit
								)
								subject.showServerErrorToast()
							}
						}
						scope.notifyTaskStarted(task); isNotified.set(true)
					}
				} catch (e: Exception) {
					logWarningUncaught(e)
					if (scope.isOpen) {
						val isNotified = AtomicBoolean(false)
						lateinit var task: Cancelable; task = doInUiThread {
							while (!isNotified.get()) sleep(64)
							scope.notifyTaskFinished(task)
							if (scope.isOpen) {
								loginTask = null
								subject.setState(
									subject.state.copy(
										nextButtonState = ButtonVState.Active
									),
									Unit
								)
								subject.showServerErrorToast()
							}
						}
						scope.notifyTaskStarted(task); isNotified.set(true)
					}
				}
			}
		}
		try {
			thread.startBlockingOrThrowNotNeeded()
		} catch (e: NotNeededException) {
			throw RuntimeException("Service is already started")
		}
		// Same cancel contract as requestSmsCodeTask: stop the thread, then close the scope.
		loginTask = object : Task {
			override fun cancel() {
				try {
					thread.stopNonBlockingOrThrowNotNeeded()
				} catch (e: NotNeededException) {}
				scope.close()
			}
		}
	}

	private var loginTask: Cancelable? = null

	override fun notifyClickBack() {
		environment.goBack()
	}

	// Cancelling closes both scopes, so network results that arrive after close never touch the
	// view or navigate.
	override fun onClose() {
		requestSmsCodeTask?.cancel()
		requestSmsCodeTask = null
		loginTask?.cancel()
		loginTask = null
		timerTask?.cancel()
		timerTask = null
	}

}
