/*
 * The region picker view must accept view state and show two error notices.
 */
package weltaria.pma.ui.common.addr.selectregion.v

import ic.ifaces.stateful.SetState

interface SelectRegionAppearance : SetState<SelectRegionVState> {

    fun showConnectionErrorToast()

    fun showServerErrorMessage()

}
