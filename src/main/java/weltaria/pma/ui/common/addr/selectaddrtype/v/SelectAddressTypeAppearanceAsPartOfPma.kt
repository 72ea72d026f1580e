/*
 * Embeds this screen in the larger PmaV by wrapping its state in PmaVState.SelectAddressType.
 * Subclasses supply the PmaV and an active flag.
 */
package weltaria.pma.ui.common.addr.selectaddrtype.v

import weltaria.pma.ui.pma.v.PmaV
import weltaria.pma.ui.pma.v.PmaVState

internal abstract class SelectAddressTypeAppearanceAsPartOfPma : SelectAddressTypeAppearance {


	override val state: SelectAddressTypeVState
		get() = (pmaV.state as PmaVState.SelectAddressType).selectAddressTypeVState

	override fun setState(value: SelectAddressTypeVState) {
		// Updates that arrive while inactive are dropped and never reach PmaV.
		if (isActive)
			pmaV.setState(
				PmaVState.SelectAddressType(
					selectAddressTypeVState = value,
					baseState = pmaV.state
				),
				transition = Unit
			)
	}


	protected abstract val pmaV: PmaV
	protected abstract val isActive: Boolean


}
