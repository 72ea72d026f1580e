/*
 * Starts payment for the current bill with the given amount. The payment is marked as a test
 * unless the app runs on the Production tier and is not in demo mode.
 */
package weltaria.pma.ui.bills.bill.c.impl

import ic.app.tier.Tier
import ic.app.tier.tier
import weltaria.pma.io.pmaapi.storage.isDemo
import weltaria.pma.ui.bills.bill.c.BillC

internal fun BillC.goToPayment(amountUah: Double) {
    val isTest = tier != Tier.Production || isDemo()
    environment.goToPayment(isTest, state.bill, amountUah)
}
