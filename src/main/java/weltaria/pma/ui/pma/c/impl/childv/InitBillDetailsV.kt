/*
 * Bridges the bill-details child view to the subject's single PmaVState: reading unwraps the
 * BillDetails variant, and writing rewraps it, but only while the controller is in
 * PmaCState.BillDetails.
 */
package weltaria.pma.ui.pma.c.impl.childv

import weltaria.pma.ui.bills.bill.details.v.BillDetailsV
import weltaria.pma.ui.bills.bill.details.v.BillDetailsVState
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState
import weltaria.pma.ui.pma.v.PmaVState

internal fun PmaC.initBillDetailsV(): BillDetailsV =
    object : BillDetailsV {

        override var state: BillDetailsVState get() {

            val scenario = subject.state

            // Unchecked cast: throws ClassCastException when the subject holds another variant.
            val state = scenario as PmaVState.BillDetails

            return state.billDetailsVState
        }

        set(value) {
            if (this@initBillDetailsV.state is PmaCState.BillDetails) subject.setState(
                state = PmaVState.BillDetails(value)
            )
        }
    }
