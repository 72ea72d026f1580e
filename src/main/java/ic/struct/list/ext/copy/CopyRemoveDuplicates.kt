/*
 * Returns a new list that keeps only the first occurrence of each item, in the original order.
 * Equality is Kotlin's ==.
 */
package ic.struct.list.ext.copy

import ic.base.escape.breakable.Break
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList

fun <Item> List<Item>.copyRemoveDuplicates () : List<Item> {
	val list = DefaultEditableList<Item>()
	for (i in 0L until length) {
		try {
			val newItem = get(i)
			var isDuplicate = false
			// Each new item is compared against everything kept so far, so the work grows
			// quadratically with the length.
			for (j in 0L until list.length) {
				val item = list.get(j)
				if (item == newItem) {
					isDuplicate = true
					break
				}
			}
			if (!isDuplicate) list.add(newItem)
		} catch (b: Break) {
			break
		}
	}
	return list
}
