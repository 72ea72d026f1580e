/*
 * View contract for the main screen: settable state plus user-facing alerts.
 */
package weltaria.pma.ui.main.v

import ic.ifaces.stateful.SetState

interface MainV : SetState<MainVState> {
	
	fun showConfirmLogoutAlert()
	
	fun showConnectionErrorToast()
	
	fun showServerErrorToast()
	
}
