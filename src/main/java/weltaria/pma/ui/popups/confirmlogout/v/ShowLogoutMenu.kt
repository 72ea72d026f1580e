package weltaria.pma.ui.popups.confirmlogout.v

import ic.gui.window.scope.WindowScope
import ic.gui.window.scope.ext.openPopup

import weltaria.pma.ui.res.PmaGuiResources

/**
 * Opens a fresh popup each call; it closes after confirmLogout runs.
 */
fun WindowScope.showLogoutMenu (res: PmaGuiResources, confirmLogout: () -> Unit) {
	openPopup(ConfirmLogoutPopup(confirmLogout, res))
}
