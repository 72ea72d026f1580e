/*
 * View contract for city selection: a settable SelectCityVState plus connection and server error
 * toasts.
 */
package weltaria.pma.ui.common.addr.selectcity.appear

import ic.ifaces.state.HasSettableState

import weltaria.pma.ui.common.v.AbstractView

interface SelectCityV : AbstractView, HasSettableState<SelectCityVState> {
	fun showServerErrorToast()
	fun showConnectionErrorToast()
}
