/*
 * Adapts three lambdas into a RequestsV. Reads and writes of state go straight to getState and
 * setState, and toast calls go to showFailureToast, so the object keeps no state of its own.
 */
package weltaria.pma.ui.requests.v

import weltaria.pma.ui.common.failure.v.FailureVState

internal fun RequestsV(
	getState: () -> RequestsVState,
	setState: (RequestsVState) -> Unit,
	showFailureToast: (FailureVState) -> Unit
) : RequestsV = object : RequestsV {

	override var state: RequestsVState
		get() = getState()
		set(value) {
			setState(value)
		}

	override fun showFailureToast(failure: FailureVState) {
		showFailureToast.invoke(failure)
	}
}
