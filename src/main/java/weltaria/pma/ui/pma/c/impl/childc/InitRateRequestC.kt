/*
 * Builds the rating child controller, which returns PmaC to the state saved inside the current
 * RateRequest state once rating succeeds or is cancelled.
 */
package weltaria.pma.ui.pma.c.impl.childc

import weltaria.pma.io.requests.RequestsApi
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState
import weltaria.pma.ui.pma.c.impl.innav.goToAuth
import weltaria.pma.ui.requests.rate.c.RateRequestC

internal fun PmaC.initRateRequestC(): RateRequestC {
    return object : RateRequestC() {

        /**
         * Fetched from the environment on each call.
         */
        override fun getRequestsApi(): RequestsApi = environment.getRequestsApi()

        override fun goBackWithSuccess() {
            // Precondition: PmaC must currently be in PmaCState.RateRequest, otherwise this cast
            // throws ClassCastException.
            val previousState = (this@initRateRequestC.state as PmaCState.RateRequest).previousState
            // Going back to a request screen marks its rate prompt as already shown and the request
            // as rated.
            if (previousState is PmaCState.Request) {
                this@initRateRequestC.setState(previousState.copy(requestCState = previousState.requestCState.copy(
                    isRateDialogAlreadyShown = true,
                    isAlreadyRated = true
                )), Unit)
            } else {
                // Any other previous state is restored as it was, with no flags changed.
                this@initRateRequestC.setState(previousState, Unit)
            }
        }

        /**
         * Mirrors goBackWithSuccess except that isAlreadyRated is set to false, so the request
         * stays unrated while its rate prompt is still marked as shown.
         */
        override fun goBackWithCancel() {
            val previousState = (this@initRateRequestC.state as PmaCState.RateRequest).previousState
            if (previousState is PmaCState.Request) {
                this@initRateRequestC.setState(previousState.copy(requestCState = previousState.requestCState.copy(
                    isRateDialogAlreadyShown = true,
                    isAlreadyRated = false
                )), Unit)
            } else {
                this@initRateRequestC.setState(previousState, Unit)
            }
        }

        override fun goToAuth() = this@initRateRequestC.goToAuth()
    }
}
