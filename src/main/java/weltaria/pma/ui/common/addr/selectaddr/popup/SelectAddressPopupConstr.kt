/*
 * Creates a concrete SelectAddressPopup that hands close events to a lambda, along with whether
 * the user closed it.
 */
package weltaria.pma.ui.common.addr.selectaddr.popup

import weltaria.pma.ui.common.addr.selectaddr.v.SelectAddressVCallback
import weltaria.pma.ui.res.PmaGuiResources

fun SelectAddressPopup(
	selectAddressVCallback: SelectAddressVCallback,
	resources: PmaGuiResources,
	onClose: (byUser: Boolean) -> Unit
) = object : SelectAddressPopup(
	selectAddressVCallback = selectAddressVCallback,
	resources = resources
) {
	override fun onClose(byUser: Boolean) {
		onClose.invoke(byUser)
	}
}
