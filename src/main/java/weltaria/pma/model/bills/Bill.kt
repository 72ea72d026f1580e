/*
 * Holds one bill with its line items, with amounts in hryvnia as Double.
 */
package weltaria.pma.model.bills

import ic.struct.list.List
import ic.util.time.Time

/**
 * The internal constructor limits creation to this module.
 */
data class Bill internal constructor(
    val id: BillId,
    val payeeId: String,
    val title: String,
    val description: String,
    val date: Time,
    val personalAccount: String,
    val accruedUah: Double,
    val recommendedAmountUah: Double,
    val items: List<Item>
) {

    data class Item(
        val name: String,
        val tariff: Double?,
        val volume: Double?,
        val accruedUah: Double,
        val debtUah: Double
    )

    /**
     * Left empty so that extensions such as fromBundle can attach to Bill.
     */
    companion object

}
