/*
 * Converts an array into a new typed array. Items are gathered in an editable list first, because
 * the number of kept items is only known after the loop.
 */
package ic.base.arrays.ext

import ic.base.escape.skip.Skip
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

// Items whose conversion throws Skip are left out of the result
inline fun <reified SourceItem, reified Item> Array<SourceItem>.copyConvert(
    convertItem: (SourceItem) -> Item
): Array<Item> {
    val list: EditableList<Item> = DefaultEditableList()
    for (sourceItem in this) {
        try {
            list.add(convertItem(sourceItem))
        } catch (skip: Skip) {}
    }
    val result: List<Item> = list
    // The reified Item lets the array be built here; for example, three source items with one
    // skipped give a two-item array.
    return Array(result.length.toInt()) { index -> result.get(index.toLong()) }
}
