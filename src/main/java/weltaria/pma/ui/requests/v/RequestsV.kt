/*
 * Declares the requests screen view as a readable and writable RequestsVState holder that can also
 * show a failure toast.
 */
package weltaria.pma.ui.requests.v

import ic.ifaces.state.HasSettableState

import weltaria.pma.ui.common.failure.v.FailureVState
import weltaria.pma.ui.common.v.AbstractView

interface RequestsV :
	AbstractView,
	HasSettableState<RequestsVState> {

	fun showFailureToast(failure: FailureVState)
}
