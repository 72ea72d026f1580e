/*
 * Opens address selection for a profile, stacking the current state as previousState so back
 * returns to the screen that opened it.
 */
package weltaria.pma.ui.pma.c.impl.innav

import weltaria.pma.model.profile.Profile
import weltaria.pma.ui.common.addr.selectaddr.c.SelectAddressCState
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState

internal fun PmaC.goToSelectAddress(profile: Profile) {
    setState(PmaCState.SelectAddress(
        selectAddressCState = SelectAddressCState(
            profile = profile
        ),
        previousState = state
    ))
}
