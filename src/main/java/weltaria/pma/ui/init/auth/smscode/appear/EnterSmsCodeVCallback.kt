/*
 * User actions the SMS-code view reports: text edits and three clicks.
 */
package weltaria.pma.ui.init.auth.smscode.appear

interface EnterSmsCodeVCallback {

	fun notifySmsCodeTextChanged(smsCodeText: String)

	fun notifyClickNext()

	fun notifyClickRequestAgain()

	fun notifyClickBack()

}
