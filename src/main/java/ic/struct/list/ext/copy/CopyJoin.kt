/*
 * Flattens a list of lists or collections into one new list, keeping the outer order and then each
 * inner order.
 */
package ic.struct.list.ext.copy

import ic.struct.collection.Collection
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList

fun <Item> List<List<Item>>.copyJoinListOfLists () : List<Item> {
	val newList = DefaultEditableList<Item>()
	for (i in 0L until length) {
		val list = get(i)
		val length = list.length
		// This i shadows the outer index and walks the inner list only.
		for (i in 0L until length) {
			newList.add(list.get(i))
		}
	}
	return newList
}


fun <Item> List<Collection<Item>>.copyJoinListOfCollections () : List<Item> {
	val result = DefaultEditableList<Item>()
	for (i in 0L until length) {
		get(i).forEach {
			result.add(it)
		}
	}
	return result
}
