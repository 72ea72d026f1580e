/*
 * Contract for the bill screen view: it takes a BillVState and shows failure, cancellation and
 * payment-success feedback.
 */
package weltaria.pma.ui.bills.bill.v

import ic.ifaces.stateful.SetState
import weltaria.pma.ui.common.failure.v.FailureVState

interface BillV : SetState<BillVState> {

	fun showFailureToast(failure: FailureVState)

    fun showPaymentCanceledToast()

    fun showPaymentSuccessAlert()

}
