/*
 * Switches to auth at its complete-profile step for the given profile. Passing no previous state
 * drops the navigation history.
 */
package weltaria.pma.ui.pma.c.impl.innav

import weltaria.pma.model.profile.Profile
import weltaria.pma.ui.init.auth.c.AuthCState
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState

internal fun PmaC.goToCompleteProfile(profile: Profile) {
    setState(PmaCState.Auth(
        authCState = AuthCState.CompleteProfile(profile)
    ))
}
