/*
 * Maps the given state through stateToAnalyticsScreen and reports the result to the environment's
 * analytics API. It uses the parameter, not the receiver's current state.
 */
package weltaria.pma.ui.pma.c.impl.analytics

import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState

internal fun PmaC.trackAnalyticsScreen(state: PmaCState) {
    environment.getAnalyticsApi().notifyScreen(
        screen = stateToAnalyticsScreen(
            state = state
        )
    )
}
