/*
 * Builds a BillCEnv from plain lambdas, so a caller can supply resources, the bills API and
 * navigation without subclassing. Each member forwards to its lambda.
 */
package weltaria.pma.ui.bills.bill.c

import weltaria.pma.io.bills.BillsApi
import weltaria.pma.model.bills.Bill
import weltaria.pma.ui.res.PmaResources

fun BillCEnv(
    getResources: () -> PmaResources,
    getBillsApi: () -> BillsApi,
    goBack: () -> Unit,
    goToAuth: () -> Unit,
    goToBillDetails: (bill: Bill) -> Unit,
    goToPayment: (isTest: Boolean, bill: Bill, amountUah: Double) -> Unit
): BillCEnv =
    object : BillCEnv {
        // Resources and the API are fetched through their lambdas on every access instead of being
        // captured once at construction.
        override val resources get() = getResources()
        override val billsApi get() = getBillsApi()
        override fun goBack() = goBack.invoke()
        override fun goToAuth() = goToAuth.invoke()
        override fun goToBillDetails(bill: Bill) = goToBillDetails.invoke(bill)
        override fun goToPayment(isTest: Boolean, bill: Bill, amountUah: Double) = goToPayment.invoke(isTest, bill, amountUah)
    }
