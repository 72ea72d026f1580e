/*
 * Connects the rate-request child view to the subject: its state is read from and written back
 * into PmaVState.RateRequest, which also carries a base state, and its four toast calls are passed
 * straight to the subject. Writes only take effect while the controller is in
 * PmaCState.RateRequest.
 */
package weltaria.pma.ui.pma.c.impl.childv

import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState
import weltaria.pma.ui.pma.v.PmaVState
import weltaria.pma.ui.requests.rate.v.RateRequestV
import weltaria.pma.ui.requests.rate.v.RateRequestVState

internal fun PmaC.initRateRequestV(): RateRequestV =
    object : RateRequestV {

        override var state: RateRequestVState get() {

            val scenario = subject.state

            val state = scenario as PmaVState.RateRequest

            return state.rateRequestVState
        }

        set(value) {
            if (this@initRateRequestV.state is PmaCState.RateRequest) {

                // Keep the underlying state when an existing rate request is replaced
                val existingScenario = subject.state

                // Unwrap one level so repeated writes don't nest RateRequest inside RateRequest;
                // e.g. starting from Bills, two writes give RateRequest(v2, Bills), not
                // RateRequest(v2, RateRequest(v1, Bills)).
                val baseScenario = if (existingScenario is PmaVState.RateRequest) {
                    existingScenario.baseState
                }
                else {
                    existingScenario
                }

                subject.setState(
                    state = PmaVState.RateRequest(
                        value,
                        baseScenario
                    )
                )
            }
        }

        override fun showConnectionFailureToast() {
            subject.showConnectionFailureToast()
        }

        override fun showErrorToast(message: String) {
            subject.showErrorToast(message)
        }

        override fun showUnknownErrorToast() {
            subject.showUnknownErrorToast()
        }

        override fun showRateSuccessToast() {
            subject.showRateSuccessToast()
        }
    }
