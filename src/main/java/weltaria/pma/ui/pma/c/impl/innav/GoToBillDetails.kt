/*
 * Opens the detail screen of one bill. The outgoing state is kept as previousState for back
 * navigation.
 */
package weltaria.pma.ui.pma.c.impl.innav

import weltaria.pma.model.bills.Bill
import weltaria.pma.ui.bills.bill.details.c.BillDetailsCState
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState

internal fun PmaC.goToBillDetails(bill: Bill) {
    setState(PmaCState.BillDetails(
        billDetailsCState = BillDetailsCState(bill = bill),
        previousState = state
    ))
}
