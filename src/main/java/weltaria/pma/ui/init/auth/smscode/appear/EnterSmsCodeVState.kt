/*
 * Immutable view state for SMS-code entry; WrongSmsCode is the only error case.
 */
package weltaria.pma.ui.init.auth.smscode.appear

import weltaria.pma.ui.common.v.ButtonVState

data class EnterSmsCodeVState(
	val smsCodeText: String,
	val phoneNumberText: String,
	val timerText: String?,
	val nextButtonState: ButtonVState,
	val error: Error?,
) {

	sealed class Error {
		object WrongSmsCode : Error()
	}

}
