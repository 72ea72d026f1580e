/*
 * Bottom popup that asks the user to confirm a logout. Its content is a menu view: cancel closes
 * this popup, and confirm calls the abstract confirmLogout, which each subclass supplies.
 */
package weltaria.pma.ui.popups.confirmlogout.v

import ic.gui.popup.ext.thisPopup
import ic.gui.view.container.decor.padding.PaddingView
import ic.gui.window.scope.WindowScope

import weltaria.pma.ui.common.popups.bottom.PmaBottomPopup
import weltaria.pma.ui.popups.confirmlogout.v.view.ConfirmLogoutMenuView
import weltaria.pma.ui.res.PmaGuiResources

abstract class ConfirmLogoutPopup (

	override val resources: PmaGuiResources

) : PmaBottomPopup() {

	abstract fun confirmLogout()

	override fun WindowScope.initContentView(): PaddingView {
		return ConfirmLogoutMenuView(
			resources = resources,
			cancel = { this@ConfirmLogoutPopup.thisPopup.close() },
			confirm = ::confirmLogout
		)
	}

}
