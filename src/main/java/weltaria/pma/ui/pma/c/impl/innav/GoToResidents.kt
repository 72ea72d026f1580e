/*
 * Opens the resident list for a profile, storing the outgoing state as previousState for back
 * navigation.
 */
package weltaria.pma.ui.pma.c.impl.innav

import weltaria.pma.model.profile.Profile
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState
import weltaria.pma.ui.residents.c.ResidentsCState

internal fun PmaC.goToResidents(profile: Profile) {
    setState(PmaCState.Residents(
        residentsCState = ResidentsCState(
            profile = profile
        ),
        previousState = state
    ))
}
