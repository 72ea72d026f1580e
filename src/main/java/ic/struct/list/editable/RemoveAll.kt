package ic.struct.list.editable

/**
 * Removes every item that matches, keeping the others in order.
 */
inline fun <Item> EditableList<Item>.removeAll(predicate: (Item) -> Boolean) {
	var index = 0L
	while (index < length) {
		if (predicate(this[index])) remove(index)
		else index++
	}
}
