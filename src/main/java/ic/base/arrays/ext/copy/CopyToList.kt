/*
 * Copies an array into a new DefaultEditableList, handed back as a read-only List, either
 * converting each item or keeping it as it is.
 */
package ic.base.arrays.ext.copy

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

// Items whose conversion throws Skip are left out of the result
fun <SourceItem, NewItem> Array<SourceItem>.copyToList(
    @Skippable convertItem: (SourceItem) -> NewItem
): List<NewItem> {
    val result: EditableList<NewItem> = DefaultEditableList()
    for (sourceItem in this) {
        try {
            result.add(convertItem(sourceItem))
        } catch (skip: Skip) {}
    }
    // The list is built fresh here, so later changes to the array's slots do not show in it; items
    // keep array order.
    return result
}

/**
 * Keeps each item as it is, in array order, with no conversion step.
 */
fun <Item> Array<Item>.copyToList(): List<Item> {
    val result: EditableList<Item> = DefaultEditableList()
    for (sourceItem in this) {
        try {
            result.add(sourceItem)
        } catch (skip: Skip) {}
    }
    return result
}
