/*
 * Home view contract: settable home state plus two error toasts.
 */
package weltaria.pma.ui.home.v

import ic.ifaces.stateful.SetState

interface HomeV : SetState<HomeVState> {
	
	fun showConnectionErrorToast()
	fun showServerErrorToast()
	
}
