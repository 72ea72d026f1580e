package ic.struct.list.ext.copy

import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList

/**
 * A new list with at most the first maxLength items.
 */
fun <Item> List<out Item>.copyLimit(maxLength: Long): List<Item> {
	val result = DefaultEditableList<Item>()
	val length = minOf(length, maxLength)
	for (index in 0L until length) result.add(this[index])
	return result
}
