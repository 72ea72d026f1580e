/*
 * Exposes SMS-code view state plus connection-error and server-error toasts.
 */
package weltaria.pma.ui.init.auth.smscode.appear

import ic.ifaces.stateful.SetState

interface EnterSmsCodeAppearance : SetState<EnterSmsCodeVState> {

	fun showConnectionErrorToast()

	fun showServerErrorToast()

}
