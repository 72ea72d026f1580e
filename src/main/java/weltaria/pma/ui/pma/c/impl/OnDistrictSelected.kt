/*
 * Requires a HasPreviousState state, or the cast throws. It restores its previousState, then sends
 * only the chosen district's id to authC.
 */
package weltaria.pma.ui.pma.c.impl

import weltaria.pma.model.address.district.District
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState

internal fun PmaC.onDistrictSelected(district: District) {
    setState(
        (state as PmaCState.HasPreviousState).previousState,
        Unit
    )
    authC.notifyDistrictSelected(districtId = district.id)
}
