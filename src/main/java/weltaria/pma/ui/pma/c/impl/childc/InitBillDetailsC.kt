/*
 * Builds the bill-details child controller, whose only action, going back, is handed to PmaC's
 * navigation.
 */
package weltaria.pma.ui.pma.c.impl.childc

import weltaria.pma.ui.bills.bill.details.c.BillDetailsC
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.impl.innav.goBack

internal fun PmaC.initBillDetailsC(): BillDetailsC {
    return object : BillDetailsC() {
        override fun goBack() = this@initBillDetailsC.goBack()
    }
}
