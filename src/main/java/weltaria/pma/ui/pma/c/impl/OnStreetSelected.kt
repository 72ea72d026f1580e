/*
 * Requires a HasPreviousState state, or the cast throws. It restores its previousState, then sends
 * the chosen street's id to authC.
 */
package weltaria.pma.ui.pma.c.impl

import weltaria.pma.model.address.street.Street
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState

internal fun PmaC.onStreetSelected(street: Street) {
    setState(
        (state as PmaCState.HasPreviousState).previousState,
        Unit
    )
    authC.notifyStreetSelected(streetId = street.id)
}
