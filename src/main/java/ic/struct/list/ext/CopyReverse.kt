package ic.struct.list.ext

import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList

/**
 * A new list with the items in reverse order; this list doesn't change.
 */
fun <Item> List<out Item>.copyReverse(): List<Item> {
	val result = DefaultEditableList<Item>()
	for (index in length - 1 downTo 0L) result.add(this[index])
	return result
}
