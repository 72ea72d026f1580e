/*
 * Builds a RequestV from plain functions, so a caller can supply the view without writing a class.
 */
package weltaria.pma.ui.requests.request.v

import weltaria.pma.ui.common.failure.v.FailureVState

fun RequestV(
    getState: () -> RequestVState,
    setState: (RequestVState) -> Unit,
    showFailureToast: (FailureVState) -> Unit
) = object : RequestV {

    override fun showFailureToast(failure: FailureVState) {
        return showFailureToast.invoke(failure)
    }

    // There is no backing field, so each read calls getState and each write calls setState, and
    // the caller's lambdas hold the state.
    override var state: RequestVState
        get() = getState.invoke()
        set(value) { setState.invoke(value) }

}
