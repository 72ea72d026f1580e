/*
 * Handles a back press. Main and rate-request screens pass it to their child controllers, screens
 * with history return to the stored previous state, and anything else closes the app.
 */
package weltaria.pma.ui.pma.c.impl.innav

import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState

internal fun PmaC.goBack() {
    // Copied to a local so the is checks below can smart cast it.
    val state = state
    when {
        state is PmaCState.Main -> mainC.notifyClickBack()
        state is PmaCState.RateRequest -> rateRequestC.notifyClickBack()
        state is PmaCState.HasPreviousState -> {
            this.setState(state.previousState)
        }
        else -> environment.closeApp()
    }
}
