package ic.base.kcollections.ext.copy

import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

/**
 * Copies the items of a Kotlin collection, in its order, into a new list.
 */
fun <Item> Iterable<Item>.copyToList(): List<Item> {
    val result: EditableList<Item> = DefaultEditableList()
    for (item in this) result.add(item)
    return result
}
