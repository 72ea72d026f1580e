package weltaria.pma.ui.pma.c.impl.childv

import weltaria.pma.ui.bills.v.BillsV
import weltaria.pma.ui.bills.v.BillsVState
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState
import weltaria.pma.ui.pma.v.PmaVState

internal fun PmaC.initBillsV(): BillsV =
    object : BillsV {

        override fun getState(): BillsVState {

            val scenario = subject.state

            // Throws ClassCastException unless the subject currently shows PmaVState.Bills.
            val state = scenario as PmaVState.Bills

            return state.billsVState
        }

        override fun setState(value: BillsVState) {
            // Writes are dropped unless the controller is in Bills.
            if (state is PmaCState.Bills) subject.setState(
                scenario = PmaVState.Bills(value)
            )
        }
    }
