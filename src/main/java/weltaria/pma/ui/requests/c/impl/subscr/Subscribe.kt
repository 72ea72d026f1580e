/*
 * Marks a request as subscribed locally before the server answers: the request's modifier goes up
 * by one and the loaded view is redrawn. If the call fails, the change is undone, except when
 * authorization is missing.
 */
package weltaria.pma.ui.requests.c.impl.subscr

import ic.design.failure.SuccessOrFailure

import weltaria.pma.ui.common.failure.c.Failure
import weltaria.pma.ui.common.failure.v.FailureVState
import weltaria.pma.ui.requests.c.RequestsC
import weltaria.pma.ui.requests.c.impl.applyLoadedVState

internal fun RequestsC.subscribe(requestId: Long) {
	// Raising the modifier from 0 to 1 makes isSubscribed return true right away, whatever
	// request.isSubscribed holds.
	incrementSubscribersCountModifier(requestId)
	applyLoadedVState()
	subscriptionTask?.cancel()
	subscriptionTask = thisRequestsApi.subscribe(requestId) { result ->
		subscriptionTask = null
		// On NotAuthorized the +1 stays as it is, and only the auth navigation runs.
		when (result) {
			is SuccessOrFailure.Success -> Unit
			is SuccessOrFailure.Failure -> when (val failure = result.failure) {
				is Failure.NotAuthorized -> callGoToAuth()
				is Failure.Connection -> {
					// Taking the 1 back to 0 makes isSubscribed fall back to the value from the
					// server.
					decrementSubscribersCountModifier(requestId)
					applyLoadedVState()
					v.showFailureToast(FailureVState.Connection)
				}
				is Failure.Message -> {
					decrementSubscribersCountModifier(requestId)
					applyLoadedVState()
					v.showFailureToast(FailureVState.Message(failure.message))
				}
				is Failure.Unknown -> {
					decrementSubscribersCountModifier(requestId)
					applyLoadedVState()
					v.showFailureToast(FailureVState.Unknown)
				}
			}
		}
	}
}
