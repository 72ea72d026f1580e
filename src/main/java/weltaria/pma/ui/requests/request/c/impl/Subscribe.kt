/*
 * Subscribes optimistically: the count and button change at once, and the server call then either
 * leaves the change in place or rolls it back. A connection, message or unknown failure undoes the
 * change and shows a toast.
 */
package weltaria.pma.ui.requests.request.c.impl

import ic.design.failure.SuccessOrFailure

import weltaria.pma.ui.common.failure.c.Failure
import weltaria.pma.ui.common.failure.v.FailureVState
import weltaria.pma.ui.requests.request.c.RequestC

internal fun RequestC.subscribe() {
    subscribersCountModifier += 1
    applyVState()

    // Only one subscribe or unsubscribe call is kept running, so any earlier one is cancelled
    // before this one starts.
    subscribeTask?.cancel()
    subscribeTask = thisRequestsApi.subscribe(request.id) { result ->
        subscribeTask = null
        when (result) {
            is SuccessOrFailure.Success -> Unit
            is SuccessOrFailure.Failure -> when (val failure = result.failure) {
                is Failure.NotAuthorized -> callGoToAuth()
                is Failure.Connection -> {
                    // Undoing the +1 brings back the count and button that were shown before the
                    // tap.
                    subscribersCountModifier -= 1
                    applyVState()
                    v.showFailureToast(FailureVState.Connection)
                }
                is Failure.Message -> {
                    subscribersCountModifier -= 1
                    applyVState()
                    v.showFailureToast(FailureVState.Message(failure.message))
                }
                is Failure.Unknown -> {
                    subscribersCountModifier -= 1
                    applyVState()
                    v.showFailureToast(FailureVState.Unknown)
                }
            }
        }
    }
}
