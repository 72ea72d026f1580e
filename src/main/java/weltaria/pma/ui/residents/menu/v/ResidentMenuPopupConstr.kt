/*
 * Creates a ResidentMenuPopup whose close handling is a supplied lambda, told whether the user
 * closed it.
 */
package weltaria.pma.ui.residents.menu.v

import weltaria.pma.ui.res.PmaGuiResources

fun ResidentMenuPopup(
	resources: PmaGuiResources,
	callback: ResidentMenuVCallback,
	onClose: (byUser: Boolean) -> Unit,
) = object : ResidentMenuPopup(
	resources = resources,
	callback = callback,
) {
	override fun onClose(byUser: Boolean) { onClose.invoke(byUser) }
}
