/*
 * Holds what the bill details screen shows: a title and a list of items, each with a name, an
 * accrued text and four optional texts that may be null.
 */
package weltaria.pma.ui.bills.bill.details.v

import ic.struct.list.List

data class BillDetailsVState (
    val title: String,
    val items: List<Item>,
) {
    data class Item(
        val name: String,
        val accruedText: String,
        val debtText: String?,
        val overpaymentText: String?,
        val volumeText: String?,
        val tariffText: String?,
    )
}
