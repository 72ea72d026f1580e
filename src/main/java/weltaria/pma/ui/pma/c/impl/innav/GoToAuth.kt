/*
 * Replaces the current state with a fresh auth state and keeps no previous state.
 */
package weltaria.pma.ui.pma.c.impl.innav

import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState

internal fun PmaC.goToAuth() {
    setState(PmaCState.Auth())
}
