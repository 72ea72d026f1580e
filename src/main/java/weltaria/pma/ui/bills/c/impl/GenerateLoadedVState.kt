/*
 * Turns the loaded bills into the view's loaded state. It returns Empty when there are no bills,
 * and otherwise a list of day groups, each with a date header and its bills. Only adjacent bills
 * are grouped, so each day appears once only if the bills are already ordered by date. Both the
 * groups and each group's bills are wrapped in CacheConvertList to produce view items.
 */
package weltaria.pma.ui.bills.c.impl

import ic.struct.list.List
import ic.struct.list.cache.CacheConvertList
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.util.locale.currentLocale
import ic.util.text.time.formatTime
import ic.util.time.funs.areSameDay

import weltaria.pma.model.bills.Bill
import weltaria.pma.ui.bills.c.BillsC
import weltaria.pma.ui.bills.v.BillsVState

internal fun BillsC.applyLoadedVState(): BillsVState.Loaded {

    // Requires the bills to be loaded, because a null list throws here.
    val bills = bills!!

    if (bills.length == 0L) {
        return BillsVState.Loaded.Empty
    }

    // Consecutive bills of the same day form one group
    val groups: EditableList<List<Bill>> = DefaultEditableList()
    lateinit var currentGroup: EditableList<Bill>
    var atLeastOneItem: Boolean = false
    var isFirstItem: Boolean = true
    var previousItemOrNull: Bill? = null

    bills.forEach { item ->
        if (isFirstItem) {
            currentGroup = DefaultEditableList()
            atLeastOneItem = true
        } else {
            // For bill dates Mon, Mon, Tue, Mon this produces the groups [Mon, Mon], [Tue] and
            // [Mon].
            if (
                !areSameDay((previousItemOrNull as Bill).date, item.date)
            ) {
                groups.add(currentGroup)
                currentGroup = DefaultEditableList()
            }
        }
        currentGroup.add(item)
        isFirstItem = false
        previousItemOrNull = item
    }

    // The last group is never added inside the loop, so it is added here. The flag is always true
    // at this point because an empty list returned earlier.
    if (atLeastOneItem)
        groups.add(currentGroup)

    return BillsVState.Loaded.NonEmpty(
        dayGroups = CacheConvertList(sourceList = groups) { thisGroup ->
            BillsVState.DayGroup(
                dateText = thisGroup[0].date.formatTime(
                    "d MMMM",
                    currentLocale,
                    false
                ),
                bills = CacheConvertList(sourceList = thisGroup) { item ->
                    BillsVState.Bill(
                        billId = item.id,
                        titleText = item.title,
                        amountText = item.recommendedAmountUah.toString()
                    )
                }
            )
        }
    )
}
