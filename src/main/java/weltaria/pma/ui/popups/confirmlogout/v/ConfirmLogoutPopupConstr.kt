package weltaria.pma.ui.popups.confirmlogout.v

import weltaria.pma.ui.res.PmaGuiResources

/**
 * Wraps a plain lambda; it runs whenever the view invokes confirm.
 */
fun ConfirmLogoutPopup(confirmLogout: () -> Unit, resources: PmaGuiResources) = object: ConfirmLogoutPopup(
	resources = resources
) {
	override fun confirmLogout() {
		confirmLogout.invoke()
	}
}
