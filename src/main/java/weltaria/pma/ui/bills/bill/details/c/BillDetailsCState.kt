/*
 * Controller state for bill details: only the bill being shown.
 */
package weltaria.pma.ui.bills.bill.details.c

import weltaria.pma.model.bills.Bill

data class BillDetailsCState(
    val bill: Bill
) {

    companion object
}
