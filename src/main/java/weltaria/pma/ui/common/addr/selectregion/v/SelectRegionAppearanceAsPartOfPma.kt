/*
 * Adapts the region picker onto the shared PMA view: it wraps its state in PmaVState.SelectRegion
 * and maps both error notices to PMA toasts. Subclasses supply the view and the activity check.
 */
package weltaria.pma.ui.common.addr.selectregion.v

import ic.ifaces.stateful.SetStateWithTransition
import weltaria.pma.ui.pma.v.PmaV
import weltaria.pma.ui.pma.v.PmaVState

internal abstract class SelectRegionAppearanceAsPartOfPma : SelectRegionAppearance {

    override fun setState(state: SelectRegionVState) {
        // The shared PMA view is only updated while this part is active
        if (isActive()) {
            (pmaV as SetStateWithTransition<PmaVState, Unit>).setState(PmaVState.SelectRegion(state), Unit)
        }
    }

    /**
     * Reading assumes the PMA view currently holds a SelectRegion state; any other state makes the
     * cast throw.
     */
    override val state: SelectRegionVState
        get() = ((pmaV as SetStateWithTransition<PmaVState, *>).state as PmaVState.SelectRegion).selectRegionVState

    override fun showConnectionErrorToast() {
        pmaV.showConnectionFailureToast()
    }

    override fun showServerErrorMessage() {
        pmaV.showUnknownErrorToast()
    }

    protected abstract val pmaV: PmaV

    protected abstract fun isActive(): Boolean

}
