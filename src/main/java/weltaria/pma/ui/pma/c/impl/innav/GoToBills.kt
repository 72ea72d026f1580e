/*
 * Opens the bill list for a profile, stacking the current state as previousState for back
 * navigation.
 */
package weltaria.pma.ui.pma.c.impl.innav

import weltaria.pma.model.profile.Profile
import weltaria.pma.ui.bills.c.BillsCState
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState

internal fun PmaC.goToBills(profile: Profile) {
    setState(PmaCState.Bills(
        billsCState = BillsCState(
            profile = profile
        ),
        previousState = state
    ))
}
