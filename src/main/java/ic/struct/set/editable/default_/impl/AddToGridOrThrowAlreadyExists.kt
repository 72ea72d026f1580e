package ic.struct.set.editable.default_.impl

import ic.base.throwables.AlreadyExistsException
import ic.struct.set.editable.default_.DefaultEditableSet
import kotlin.math.absoluteValue

/**
 * Like addToGrid, after checking that the item's bucket doesn't hold it already.
 */
@Throws(AlreadyExistsException::class)
internal fun <Item> DefaultEditableSet<Item>.addToGridOrThrowAlreadyExists(item: Item) {
	val grid = grid!!
	val offset = item.hashCode().absoluteValue % bucketsCount * 8
	for (i in 0 until 8) {
		if (grid[offset + i] == item) throw AlreadyExistsException
	}
	addToGrid(item)
}
