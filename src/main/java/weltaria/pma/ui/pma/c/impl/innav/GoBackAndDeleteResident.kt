/*
 * Schedules deletion of the given resident, then returns to the state saved as previousState.
 */
package weltaria.pma.ui.pma.c.impl.innav

import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState
import weltaria.pma.ui.residents.c.ext.scheduleDeleteResident

internal fun PmaC.goBackAndDeleteResident(residentId: Long) {
    residentsC.scheduleDeleteResident(residentId)
    state.let {
        // Throws ClassCastException if the current state carries no previous state.
        setState((it as PmaCState.HasPreviousState).previousState)
    }
}
