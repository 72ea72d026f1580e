/*
 * Street selection screen contract: receives SelectStreetVState updates and shows connection or
 * server errors.
 */
package weltaria.pma.ui.common.addr.selectstreet.v

import ic.ifaces.stateful.SetState

interface SelectStreetAppearance : SetState<SelectStreetVState> {

	fun showConnectionErrorToast()
	fun showServerErrorMessage()

}
