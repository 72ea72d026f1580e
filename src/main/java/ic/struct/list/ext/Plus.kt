package ic.struct.list.ext

import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList

/**
 * A new list with this list's items, then the other's. Neither list changes.
 */
operator fun <Item> List<out Item>.plus(other: List<out Item>): List<Item> {
	val result = DefaultEditableList<Item>()
	for (index in 0L until length) result.add(this[index])
	for (index in 0L until other.length) result.add(other[index])
	return result
}
