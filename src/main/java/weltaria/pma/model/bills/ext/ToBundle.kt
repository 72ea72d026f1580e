/*
 * Converts a Bill, including its items, to a Bundle and back. Each item becomes a nested Bundle
 * under the "items" key, and an item's accruedUah is stored under "amountUah". Reading throws
 * NullPointerException for any missing required value and ClassCastException if an items entry is
 * not a Bundle. Tariff and volume come back as null when their keys are absent.
 */
package weltaria.pma.model.bills.ext

import android.os.Bundle
import ic.android.util.bundle.Bundle
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.util.time.Time
import weltaria.pma.model.bills.Bill

fun Bill.toBundle(): Bundle = Bundle(
    "id" to id,
    "payeeId" to payeeId,
    "title" to title,
    "description" to description,
    "dateEpochMs" to date.epochMs,
    "personalAccount" to personalAccount,
    "accruedUah" to accruedUah,
    "recommendedAmountUah" to recommendedAmountUah,
    "items" to run {
        // Builds one nested Bundle per item in list order, so fromBundle rebuilds the items in the
        // same order.
        val itemBundles: EditableList<Bundle> = DefaultEditableList()
        for (index in 0 until items.length) {
            val item = items.get(index)
            itemBundles.add(
                Bundle(
                    "name" to item.name,
                    "volume" to item.volume,
                    "tariff" to item.tariff,
                    "amountUah" to item.accruedUah,
                    "debtUah" to item.debtUah,
                )
            )
        }
        itemBundles
    }
)

/**
 * Scalar fields use the containsKey-then-!! pattern, because getDouble and getLong would otherwise
 * return 0 for a missing key.
 */
fun Bill.Companion.fromBundle(bundle: Bundle) = Bill(
    id = bundle.getString("id")!!,
    payeeId = bundle.getString("payeeId")!!,
    title = bundle.getString("title")!!,
    description = bundle.getString("description")!!,
    date = Time((if (bundle.containsKey("dateEpochMs")) bundle.getLong("dateEpochMs") else null)!!),
    personalAccount = bundle.getString("personalAccount")!!,
    accruedUah = (if (bundle.containsKey("accruedUah")) bundle.getDouble("accruedUah") else null)!!,
    recommendedAmountUah = (
        if (bundle.containsKey("recommendedAmountUah")) bundle.getDouble("recommendedAmountUah") else null
    )!!,
    items = run {
        // A missing "items" array makes the !! below throw, while an empty array yields a bill
        // with no items.
        val parcelables = bundle.getParcelableArray("items")
        val itemBundles: List<Bundle> = (
            if (parcelables != null) {
                val list: EditableList<Bundle> = DefaultEditableList()
                for (parcelable in parcelables) {
                    // Each element must be a Bundle, or this cast fails.
                    list.add(parcelable as Bundle)
                }
                list
            } else {
                null
            }
        )!!
        val items: EditableList<Bill.Item> = DefaultEditableList()
        for (index in 0 until itemBundles.length) {
            val itemBundle = itemBundles.get(index)
            // Tariff and volume stay null when absent, and the "amountUah" value fills accruedUah.
            items.add(
                Bill.Item(
                    name = itemBundle.getString("name")!!,
                    tariff = if (itemBundle.containsKey("tariff")) itemBundle.getDouble("tariff") else null,
                    volume = if (itemBundle.containsKey("volume")) itemBundle.getDouble("volume") else null,
                    accruedUah = (
                        if (itemBundle.containsKey("amountUah")) itemBundle.getDouble("amountUah") else null
                    )!!,
                    debtUah = (
                        if (itemBundle.containsKey("debtUah")) itemBundle.getDouble("debtUah") else null
                    )!!,
                )
            )
        }
        items
    }
)
