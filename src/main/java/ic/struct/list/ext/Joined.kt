package ic.struct.list.ext

import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList

/**
 * A new list with the items of every part, part after part: [[a, b], [c]] gives [a, b, c].
 */
val <Item> List<List<Item>>.joined: List<Item> get() {
	val result = DefaultEditableList<Item>()
	for (partIndex in 0L until length) {
		val part = this[partIndex]
		for (index in 0L until part.length) result.add(part[index])
	}
	return result
}
