/*
 * Joins the request child view to the subject by keeping its state inside PmaVState.Request,
 * writable only in PmaCState.Request, and turns a FailureVState into one of the subject's three
 * toast calls.
 */
package weltaria.pma.ui.pma.c.impl.childv

import weltaria.pma.ui.common.failure.v.FailureVState
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState
import weltaria.pma.ui.pma.v.PmaVState
import weltaria.pma.ui.requests.request.v.RequestV
import weltaria.pma.ui.requests.request.v.RequestVState

internal fun PmaC.initRequestV(): RequestV =
    object : RequestV {

        override var state: RequestVState get() {

            val scenario = subject.state

            val state = scenario as PmaVState.Request

            return state.requestVState
        }

        set(value) {
            // The new value replaces the subject's state outright, so no base state is kept.
            if (this@initRequestV.state is PmaCState.Request) subject.setState(
                state = PmaVState.Request(
                    value
                )
            )
        }

        override fun showFailureToast(failure: FailureVState) {
            // Each failure kind maps to one toast; only Message carries text to show.
            when (failure) {
                is FailureVState.Connection ->
                    subject.showConnectionFailureToast()
                is FailureVState.Message ->
                    subject.showErrorToast(failure.message)
                is FailureVState.Unknown ->
                    subject.showUnknownErrorToast()
            }
        }
    }
