/*
 * State of the bill screen controller; the editable amount text starts as the bill's recommended
 * amount.
 */
package weltaria.pma.ui.bills.bill.c

import weltaria.pma.model.bills.Bill
import weltaria.pma.model.profile.Profile

data class BillCState(
    val profile: Profile,
    val bill: Bill,
    val amountUahText: String = bill.recommendedAmountUah.toString()
) {

    companion object
}
