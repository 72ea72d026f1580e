/*
 * Exposes the bills screen's state as a window onto the subject's PmaVState.Bills variant; writes
 * made in any other controller state are dropped.
 */
package weltaria.pma.ui.pma.c.impl.childv

import weltaria.pma.ui.bills.v.BillsV
import weltaria.pma.ui.bills.v.BillsVState
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState
import weltaria.pma.ui.pma.v.PmaVState

internal fun PmaC.initBillsV(): BillsV =
    object : BillsV {

        override var state: BillsVState get() {

            val scenario = subject.state

            val state = scenario as PmaVState.Bills

            return state.billsVState
        }

        set(value) {
            // The label reaches the controller's own state, not this object's state property.
            if (this@initBillsV.state is PmaCState.Bills) subject.setState(
                state = PmaVState.Bills(value)
            )
        }
    }
