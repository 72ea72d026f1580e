package ic.struct.set.editable.default_.impl

import ic.struct.set.editable.default_.DefaultEditableSet
import kotlin.math.absoluteValue

/**
 * Puts an item that is not in the grid yet into the first free slot of its bucket, leaving count
 * to the caller. A full bucket doubles bucketsCount and moves every item into a new grid first.
 */
@Suppress("UNCHECKED_CAST")
internal fun <Item> DefaultEditableSet<Item>.addToGrid(item: Item) {
	val grid = grid!!
	val offset = item.hashCode().absoluteValue % bucketsCount * 8
	for (i in 0 until 8) {
		if (grid[offset + i] == null) {
			grid[offset + i] = item
			return
		}
	}
	bucketsCount *= 2
	this.grid = arrayOfNulls(bucketsCount * 8)
	for (oldItem in grid) {
		if (oldItem != null) addToGrid(oldItem as Item)
	}
	addToGrid(item)
}
