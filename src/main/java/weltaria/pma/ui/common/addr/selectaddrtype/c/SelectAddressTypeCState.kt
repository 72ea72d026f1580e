/*
 * Controller state that records which address type is currently selected.
 */
package weltaria.pma.ui.common.addr.selectaddrtype.c

import weltaria.pma.model.address.Address

data class SelectAddressTypeCState(val selectedAddressType: Address.Type) {
	/**
	 * Exists so that fromBundle can be declared as an extension on it.
	 */
	companion object
}
