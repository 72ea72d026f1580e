/*
 * View contract for picking a district: it accepts view state and shows two kinds of error toast.
 */
package weltaria.pma.ui.common.addr.selectdistrict.v

import ic.ifaces.stateful.SetState

interface SelectDistrictAppearance : SetState<SelectDistrictVState> {

    fun showConnectionErrorToast()

    fun showServerErrorToast()
}
