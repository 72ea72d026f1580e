/*
 * The view contract combines a readable and writable state with four toast triggers that the
 * caller can fire.
 */
package weltaria.pma.ui.requests.rate.v

import ic.ifaces.state.HasSettableState
import weltaria.pma.ui.common.v.AbstractView

interface RateRequestV : AbstractView, HasSettableState<RateRequestVState> {
    fun showConnectionFailureToast()
    fun showErrorToast(message: String)
    fun showUnknownErrorToast()
    fun showRateSuccessToast()
}
