/*
 * Implements the house-selection view on a shared PmaV, reading and writing its
 * PmaVState.SelectHouse variant and forwarding toasts.
 */
package weltaria.pma.ui.common.addr.selecthouse.v

import weltaria.pma.ui.pma.v.PmaV
import weltaria.pma.ui.pma.v.PmaVState

internal abstract class SelectHouseAppearanceAsPartOfPma : SelectHouseAppearance {

    /**
     * Throws ClassCastException unless pmaV currently holds SelectHouse state.
     */
    override val state: SelectHouseVState
        get() = (pmaV.state as PmaVState.SelectHouse).selectHouseVState

    override fun setState(it: SelectHouseVState) {
        // While disabled, updates are dropped and the shared view is untouched.
        if (isEnabled()) {
            pmaV.setState(PmaVState.SelectHouse(selectHouseVState = it), Unit)
        }
    }

    override fun showConnectionErrorToast() = pmaV.showConnectionFailureToast()

    override fun showServerErrorToast() = pmaV.showUnknownErrorToast()

    protected abstract val pmaV: PmaV

    protected abstract fun isEnabled(): Boolean

}
