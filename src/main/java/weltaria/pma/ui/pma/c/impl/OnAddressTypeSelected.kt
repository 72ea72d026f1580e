/*
 * Requires the current state to be a HasPreviousState, or the cast throws. It restores that
 * state's previousState, then passes the chosen address type to authC.
 */
package weltaria.pma.ui.pma.c.impl

import weltaria.pma.model.address.Address
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState

internal fun PmaC.onAddressTypeSelected(addressType: Address.Type) {
    setState(
        (state as PmaCState.HasPreviousState).previousState,
        Unit
    )
    authC.notifyAddressTypeSelected(addressType = addressType)
}
