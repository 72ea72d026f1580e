/*
 * View side of the resident menu: takes state and shows toasts or a delete confirmation.
 */
package weltaria.pma.ui.residents.menu.v

import ic.ifaces.stateful.SetState
import weltaria.pma.ui.common.v.AbstractView

interface ResidentMenuV : AbstractView, SetState<ResidentMenuVState> {
	fun showConnectionErrorToast()
	fun showUnknownErrorToast()
	fun showResidentInviteSentToast()
	/**
	 * The name is the one shown in the confirmation.
	 */
	fun showConfirmDeleteResidentAlert(residentName: String)
}
