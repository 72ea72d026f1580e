package ic.struct.list.ext.copy

import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList

/**
 * A new list with the same items; later changes to this list don't reach it.
 */
fun <Item> List<out Item>.copy(): List<Item> {
	val result = DefaultEditableList<Item>()
	for (index in 0L until length) result.add(this[index])
	return result
}

/**
 * Puts a new item from initItemInBetween between each two neighbours: [a, b, c] gives
 * [a, x, b, x, c].
 */
fun <Item> List<out Item>.copy(initItemInBetween: () -> Item): List<Item> {
	val result = DefaultEditableList<Item>()
	for (index in 0L until length) {
		if (index != 0L) result.add(initItemInBetween())
		result.add(this[index])
	}
	return result
}
