/*
 * Opens the menu for one resident, stacking the current state as previousState so back returns to
 * the screen it was opened from.
 */
package weltaria.pma.ui.pma.c.impl.innav

import weltaria.pma.model.residents.Resident
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState
import weltaria.pma.ui.residents.menu.c.ResidentMenuCState

internal fun PmaC.goToResidentMenu(resident: Resident) {
    setState(PmaCState.ResidentMenu(
        residentMenuCState = ResidentMenuCState(
            resident = resident
        ),
        previousState = state
    ))
}
