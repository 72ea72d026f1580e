/*
 * Builds a new list with item placed at index and leaves the receiver unchanged.
 */
package ic.struct.list.ext.copy

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.base.escape.breakable.Break
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList

fun <Item> List<Item>.copyInsert (
	index: Long,
	item: Item
) : List<Item> {
	// An empty receiver yields a one-item list. Outside Production, any index other than 0 is
	// rejected.
	if (length == 0L) {
		if (tier != Tier.Production && index != 0L) { throw AssertionError(null) }
		return List(item)
	}
	val list = DefaultEditableList<Item>()
	val length = length
	for (i in 0L until length) {
		try {
			val oldItem = get(i)
			// The new item goes in before the old item already at that index. Inserting at 1 into
			// a, b gives a, item, b.
			if (i == index) list.add(item)
			list.add(oldItem)
		} catch (b: Break) {
			break
		}
	}
	// Inserting right after the last item appends
	if (index == length) list.add(item)
	return list
}
