package weltaria.pma.ui.popups.confirmlogout.v

import weltaria.pma.ui.res.PmaGuiResources

/**
 * Wraps a plain lambda; it runs whenever the view invokes confirm, and the popup then closes.
 */
fun ConfirmLogoutPopup(confirmLogout: () -> Unit, resources: PmaGuiResources) = object: ConfirmLogoutPopup(
	resources = resources
) {
	override fun confirmLogout() {
		confirmLogout.invoke()
		close()
	}
}
