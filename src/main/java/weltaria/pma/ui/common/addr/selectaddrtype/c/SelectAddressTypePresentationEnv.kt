/*
 * Everything the address type presenter needs from its host: its resources, going back and
 * reporting the chosen type.
 */
package weltaria.pma.ui.common.addr.selectaddrtype.c

import weltaria.pma.model.address.Address
import weltaria.pma.ui.res.PmaResources

interface SelectAddressTypePresentationEnv {
	val resources: PmaResources
	fun goBack()
	fun notifyAddressTypeSelected(addressType: Address.Type)
}
