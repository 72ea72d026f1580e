/*
 * Marks a request as unsubscribed locally before the server answers by lowering its modifier. On
 * any failure other than NotAuthorized, the change is undone and a toast is shown.
 */
package weltaria.pma.ui.requests.c.impl.subscr

import ic.design.failure.SuccessOrFailure

import weltaria.pma.ui.common.failure.c.Failure
import weltaria.pma.ui.common.failure.v.FailureVState
import weltaria.pma.ui.requests.c.RequestsC
import weltaria.pma.ui.requests.c.impl.applyLoadedVState

internal fun RequestsC.unsubscribe(requestId: Long) {
	// Going from 0 to -1 makes isSubscribed return false right away, even if the server says
	// subscribed.
	decrementSubscribersCountModifier(requestId)
	applyLoadedVState()
	subscriptionTask?.cancel()
	subscriptionTask = thisRequestsApi.unsubscribe(requestId) { result ->
		subscriptionTask = null
		when (result) {
			is SuccessOrFailure.Success -> Unit
			is SuccessOrFailure.Failure -> when (val failure = result.failure) {
				is Failure.NotAuthorized -> callGoToAuth()
				is Failure.Connection -> {
					// Adding the 1 back cancels the local -1, so the view shows the server value
					// again.
					incrementSubscribersCountModifier(requestId)
					applyLoadedVState()
					v.showFailureToast(FailureVState.Connection)
				}
				is Failure.Message -> {
					incrementSubscribersCountModifier(requestId)
					applyLoadedVState()
					v.showFailureToast(FailureVState.Message(failure.message))
				}
				is Failure.Unknown -> {
					incrementSubscribersCountModifier(requestId)
					applyLoadedVState()
					v.showFailureToast(FailureVState.Unknown)
				}
			}
		}
	}
}
