/*
 * Switches PmaC to a SelectAddressType state built from the given address type, passing the
 * current state along with it.
 */
package weltaria.pma.ui.pma.c.impl.innav

import weltaria.pma.model.address.Address
import weltaria.pma.ui.common.addr.selectaddrtype.c.SelectAddressTypeCState
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState

internal fun PmaC.goToSelectAddressType(addressType: Address.Type) {
	setState(
		PmaCState.SelectAddressType(
			selectAddressTypeCState = SelectAddressTypeCState(addressType),
			state
		),
		Unit
	)
}
