package ic.base.tuples.ext

import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

/**
 * The pair's two items as a list: first, then second.
 */
val <Item> Pair<Item, Item>.asList: List<Item> get() {
    val list: EditableList<Item> = DefaultEditableList()
    list.add(first)
    list.add(second)
    return list
}
