/*
 * Requires a HasPreviousState state, or the cast throws. It restores its previousState, then sends
 * the chosen city's id to authC.
 */
package weltaria.pma.ui.pma.c.impl

import weltaria.pma.model.address.city.City
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState

internal fun PmaC.onCitySelected(city: City) {
    setState(
        (state as PmaCState.HasPreviousState).previousState,
        Unit
    )
    authC.notifyCitySelected(cityId = city.id)
}
