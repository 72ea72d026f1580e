/*
 * Gives the bill controller the bills API, resources, and navigation to back, auth, bill details
 * and payment.
 */
package weltaria.pma.ui.bills.bill.c

import weltaria.pma.io.bills.BillsApi
import weltaria.pma.model.bills.Bill
import weltaria.pma.ui.res.PmaResources

interface BillCEnv {

    val billsApi: BillsApi

    val resources: PmaResources

    fun goBack()

    fun goToAuth()

    fun goToBillDetails(bill: Bill)

    fun goToPayment(isTest: Boolean, bill: Bill, amountUah: Double)

}
