/*
 * Declares what a house-selection view must do: take state and show error toasts.
 */
package weltaria.pma.ui.common.addr.selecthouse.v

import ic.ifaces.stateful.SetState

interface SelectHouseAppearance : SetState<SelectHouseVState> {

    fun showConnectionErrorToast()

    fun showServerErrorToast()

}
