package ic.struct.grid.grid2d.editable.default_.impl

import ic.struct.grid.grid2d.editable.default_.BaseDefaultEditableGrid2

/**
 * Adds a level on top. Existing indices stay under slot 0 because they were below the old
 * capacity, e.g. capacity 256 becomes 65536.
 */
internal fun BaseDefaultEditableGrid2<*>.expand() {
	val os = Array<Any?>(chunkArrayLength) { null }
	// The old root becomes the first chunk of the new root
	os[0] = array
	array = os
	capacity *= chunkArrayLength.toLong()
}
