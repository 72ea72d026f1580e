/*
 * Opens the notifications screen, keeping the screen it was opened from as previousState.
 */
package weltaria.pma.ui.pma.c.impl.innav

import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState

internal fun PmaC.goToNotifications() {
    val currentState = state
    setState(PmaCState.Notifications(
        previousState = currentState
    ))
}
