/*
 * Holds the typed SMS code and when it was last requested.
 */
package weltaria.pma.ui.init.auth.smscode.c

import ic.util.time.Time

data class EnterSmsCodePresentationState(
	val smsCode: String,
	val lastRequestTime: Time
) {

	companion object

}
