/*
 * Requires a HasPreviousState state, or the cast throws. It restores its previousState, then sends
 * the chosen region's id to authC.
 */
package weltaria.pma.ui.pma.c.impl

import weltaria.pma.model.address.region.Region
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState

internal fun PmaC.onRegionSelected(region: Region) {
    setState(
        (state as PmaCState.HasPreviousState).previousState,
        Unit
    )
    authC.notifyRegionSelected(regionId = region.id)
}
