/*
 * Opens the privacy policy screen over the current state, which is kept as previousState.
 */
package weltaria.pma.ui.pma.c.impl.innav

import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState

internal fun PmaC.goToPrivacyPolicy() {
    setState(PmaCState.PrivacyPolicy(
        previousState = state
    ))
}
