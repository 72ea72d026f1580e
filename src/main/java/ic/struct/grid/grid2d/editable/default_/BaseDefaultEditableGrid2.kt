/*
 * Stores a sparse 2D grid as a tree of fixed-size chunk arrays, where getIndex turns each cell
 * into one linear index. The root stays null until the first non-null item is set. Capacity starts
 * at one chunk, and each expand multiplies it by chunkArrayLength until the index fits. Reads
 * beyond capacity, or into chunks that are absent, return null.
 */
package ic.struct.grid.grid2d.editable.default_

import ic.struct.grid.grid2d.editable.EditableGrid2
import ic.struct.grid.grid2d.editable.default_.impl.expand
import ic.struct.grid.grid2d.editable.default_.impl.getIndex
import ic.struct.grid.grid2d.editable.default_.impl.implementGet
import ic.struct.grid.grid2d.editable.default_.impl.implementSet

internal abstract class BaseDefaultEditableGrid2<Item>(
	internal val chunkArrayLength: Int = 256
) : EditableGrid2<Item> {

	internal var array: Array<Any?>? = null

	internal var capacity: Long = chunkArrayLength.toLong()

	protected fun internalGet (x: Long, y: Long): Any? {
		val array = this.array ?: return null

		val index = getIndex(x, y)
		val capacity = this.capacity

		if (index >= capacity) return null

		return implementGet(array, capacity, index)
	}

	override fun set(x: Long, y: Long, item: Item?) {

		if (item != null && array == null) {
			array = arrayOfNulls(chunkArrayLength)
		}

		// Clearing a cell of a grid that holds nothing yet
		if (array == null) return

		val index = getIndex(x, y)

		while (capacity <= index) expand()

		implementSet(array!!, capacity, index, item)
	}

}
