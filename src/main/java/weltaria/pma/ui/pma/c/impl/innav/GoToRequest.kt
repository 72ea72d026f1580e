/*
 * Opens one request's screen with a fresh state: the rate dialog is not yet shown, the request is
 * not rated, and the current state is kept as previousState.
 */
package weltaria.pma.ui.pma.c.impl.innav

import weltaria.pma.model.requests.Request
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState
import weltaria.pma.ui.requests.request.c.RequestCState

internal fun PmaC.goToRequest(request: Request) {
    setState(PmaCState.Request(
        requestCState = RequestCState(
            request = request,
            isRateDialogAlreadyShown = false,
            isAlreadyRated = false
        ),
        previousState = state
    ))
}
