/*
 * Maps the district picker's appearance onto the shared PmaV. State is read from PmaV and written
 * back to it wrapped in PmaVState.SelectDistrict, and both error toasts are forwarded to PmaV's
 * own toasts. Subclasses supply the PmaV and the enabled flag.
 */
package weltaria.pma.ui.common.addr.selectdistrict.v

import weltaria.pma.ui.pma.v.PmaV
import weltaria.pma.ui.pma.v.PmaVState

internal abstract class SelectDistrictAppearanceAsPartOfPma : SelectDistrictAppearance {

    override val state: SelectDistrictVState get() {
        val pmaVState = getPmaV().state

        // Throws ClassCastException if PmaV is currently in any other state.
        val selectDistrictState = pmaVState as PmaVState.SelectDistrict

        val selectDistrictVState = selectDistrictState.selectDistrictVState

        return selectDistrictVState
    }

    override fun setState(state: SelectDistrictVState) {
        // When disabled, the update is dropped silently, so an inactive picker leaves PmaV's
        // current state untouched.
        if (isEnabled()) {
            getPmaV().setState(
                state = PmaVState.SelectDistrict(selectDistrictVState = state),
                transition = Unit
            )
        }
    }

    override fun showConnectionErrorToast() {
        getPmaV().showConnectionFailureToast()
    }

    override fun showServerErrorToast() {
        getPmaV().showUnknownErrorToast()
    }

    protected abstract fun getPmaV(): PmaV

    protected abstract fun isEnabled(): Boolean
}
