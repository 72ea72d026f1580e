/*
 * Builds an anonymous SelectAddressTypePopup from a callback and resources, overriding onClose
 * with the given lambda's signature.
 */
package weltaria.pma.ui.common.addr.selectaddrtype.v.popup

import weltaria.pma.ui.common.addr.selectaddrtype.v.SelectAddressTypeVCallback
import weltaria.pma.ui.res.PmaGuiResources

fun SelectAddressTypePopup(
	callback: SelectAddressTypeVCallback,
	resources: PmaGuiResources,
	onClose: (byUser: Boolean) -> Unit
) = object : SelectAddressTypePopup(callback, resources) {
	
	override fun onClose(byUser: Boolean) {
		onClose(byUser)
	}
	
}
