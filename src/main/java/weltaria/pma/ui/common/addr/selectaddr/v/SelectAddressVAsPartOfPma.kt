/*
 * Maps address-selection view state onto PmaV by wrapping it together with PmaV's previous state.
 * Updates are dropped while inactive, and reading assumes that PmaV currently holds a
 * SelectAddress.
 */
package weltaria.pma.ui.common.addr.selectaddr.v

import weltaria.pma.ui.pma.v.PmaV
import weltaria.pma.ui.pma.v.PmaVState

internal abstract class SelectAddressVAsPartOfPma : SelectAddressV {
	
	protected abstract val pmaV: PmaV
	
	protected abstract val isActive: Boolean
	
	override val state: SelectAddressVState
		get() = (pmaV.state as PmaVState.SelectAddress).selectAddressVState

	override fun setState(value: SelectAddressVState) {
		if (isActive) {
			pmaV.setState(PmaVState.SelectAddress(value, pmaV.state), Unit)
		}
	}
	
}
