package ic.struct.list

import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.empty.EmptyList
import ic.struct.list.fromarray.ListFromArray

/**
 * The empty list; as List is covariant, it serves as a list of any item type.
 */
fun List(): List<Nothing> = EmptyList

/**
 * Backed by the vararg array, which the caller can't reach, so the list never changes.
 */
fun <Item> List(vararg items: Item): List<Item> = ListFromArray(items, true)

/**
 * length items, each made once, now, by initItem from its index.
 */
inline fun <Item> List(length: Int, initItem: (index: Int) -> Item): List<Item> {
	val list = DefaultEditableList<Item>()
	for (index in 0 until length) list.add(initItem(index))
	list.freeze()
	return list
}
