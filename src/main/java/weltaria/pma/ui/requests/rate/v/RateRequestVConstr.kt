/*
 * Turns plain lambdas into a RateRequestV, so any code that holds state and toast functions can
 * act as the view. Each member only calls its matching lambda and adds no logic.
 */
package weltaria.pma.ui.requests.rate.v

fun RateRequestV(
    getState: () -> RateRequestVState,
    setState: (RateRequestVState) -> Unit,
    showConnectionFailureToast: () -> Unit,
    showErrorToast: (message: String) -> Unit,
    showUnknownErrorToast: () -> Unit,
    showRateSuccessToast: () -> Unit,
): RateRequestV =
    object : RateRequestV {
        // There is no backing field. Every read calls getState and every write calls setState, so
        // both lambdas must use the same storage or a read will not show the last write.
        override var state: RateRequestVState
            get() = getState.invoke()
            set(value) {
                setState.invoke(value)
            }

        override fun showConnectionFailureToast() {
            showConnectionFailureToast.invoke()
        }

        override fun showErrorToast(message: String) {
            showErrorToast.invoke(message)
        }

        override fun showUnknownErrorToast() {
            showUnknownErrorToast.invoke()
        }

        override fun showRateSuccessToast() {
            showRateSuccessToast.invoke()
        }

    }
