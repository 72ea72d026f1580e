/*
 * Adapts a PmaCEnv and two lambdas into a SelectAddressTypePresentationEnv, so the presenter's
 * back and selection signals reach the host's callbacks.
 */
package weltaria.pma.ui.common.addr.selectaddrtype.c

import weltaria.pma.model.address.Address
import weltaria.pma.ui.pma.c.PmaCEnv
import weltaria.pma.ui.res.PmaGuiResources

internal fun SelectAddressTypePresentationEnv(
	pmaPresentEnv: PmaCEnv,
	goBack: () -> Unit,
	onAddressTypeSelected: (Address.Type) -> Unit
)  = object : SelectAddressTypePresentationEnv {
	// Resources are read from the host on every access and are not cached here.
	override val resources: PmaGuiResources get() = pmaPresentEnv.getResources()
	override fun goBack() = goBack()
	override fun notifyAddressTypeSelected(addressType: Address.Type) =
		onAddressTypeSelected(addressType)
}
