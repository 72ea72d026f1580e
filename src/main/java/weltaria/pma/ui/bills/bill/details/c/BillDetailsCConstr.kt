/*
 * Creates a BillDetailsC whose back navigation calls the given lambda.
 */
package weltaria.pma.ui.bills.bill.details.c

fun BillDetailsC(goBack: () -> Unit): BillDetailsC =
    object : BillDetailsC() {
        override fun goBack() = goBack.invoke()
    }
