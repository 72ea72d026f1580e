/*
 * Opens rating for one request by id, with the current state as previousState. goBack sends this
 * screen's back presses to rateRequestC.
 */
package weltaria.pma.ui.pma.c.impl.innav

import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState
import weltaria.pma.ui.requests.rate.c.RateRequestCState

internal fun PmaC.goToRateRequest(requestId: Long) {
    setState(PmaCState.RateRequest(
        rateRequestCState = RateRequestCState(
            requestId = requestId
        ),
        previousState = state
    ))
}
