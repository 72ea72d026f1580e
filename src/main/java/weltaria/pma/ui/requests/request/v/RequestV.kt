/*
 * Contract for the request screen's view: its whole state can be read and replaced, and failures
 * show as toasts.
 */
package weltaria.pma.ui.requests.request.v

import ic.ifaces.state.HasSettableState

import weltaria.pma.ui.common.failure.v.FailureVState
import weltaria.pma.ui.common.v.AbstractView

interface RequestV : AbstractView, HasSettableState<RequestVState> {

    fun showFailureToast(failure: FailureVState)

}
