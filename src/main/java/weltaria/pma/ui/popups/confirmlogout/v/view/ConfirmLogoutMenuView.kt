package weltaria.pma.ui.popups.confirmlogout.v.view

import ic.gui.view.container.decor.padding.PaddingView
import weltaria.pma.ui.common.v.view.profilelike.ProfileLikeMenu
import weltaria.pma.ui.res.PmaGuiResources

/**
 * The logout question, then the logout item and the cancel item.
 */
fun ConfirmLogoutMenuView(
	resources: PmaGuiResources,
	cancel: () -> Unit,
	confirm: () -> Unit
): PaddingView = ProfileLikeMenu(
	res = resources,
	question = resources.str.confirmLogoutMessage,
	actionIcon = resources.ico.logout,
	actionTitle = resources.str.logout,
	onAction = confirm,
	onCancel = cancel
)
