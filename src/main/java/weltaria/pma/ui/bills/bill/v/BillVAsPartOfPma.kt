/*
 * Implements the bill view on top of a shared PmaV. Its state is the Bill variant of PmaV's state,
 * and its toasts and alerts are passed on to PmaV.
 */
package weltaria.pma.ui.bills.bill.v

import ic.ifaces.stateful.SetStateWithTransition
import weltaria.pma.ui.pma.v.PmaV
import weltaria.pma.ui.pma.v.PmaVState

abstract class BillVAsPartOfPma: BillV {

	protected abstract fun isActive(): Boolean

	protected abstract val pmaV: PmaV

    override val state: BillVState
        get() = (pmaV.state as PmaVState.Bill).billVState
    override fun setState(state: BillVState) {
			// Updates are dropped while inactive, which leaves PmaV's current state untouched.
			if (isActive())
            	pmaV.setState(PmaVState.Bill(state), Unit)
        }

    override fun showPaymentCanceledToast() {
        pmaV.showPaymentCanceledToast()
    }

	override fun showPaymentSuccessAlert() {
        pmaV.showPaymentSuccessAlert()
    }

}
