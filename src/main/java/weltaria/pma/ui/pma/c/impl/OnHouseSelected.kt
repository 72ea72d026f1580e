/*
 * Requires a HasPreviousState state, or the cast throws. It restores its previousState, then sends
 * the chosen house's id to authC.
 */
package weltaria.pma.ui.pma.c.impl

import weltaria.pma.model.address.house.House
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState

internal fun PmaC.onHouseSelected(house: House) {
    setState(
        (state as PmaCState.HasPreviousState).previousState,
        Unit
    )
    authC.notifyHouseSelected(houseId = house.id)
}
