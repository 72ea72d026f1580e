package ic.struct.grid.grid2d.editable.default_.impl

import ic.struct.grid.grid2d.editable.default_.BaseDefaultEditableGrid2

/**
 * Folds each coordinate to a non-negative number (0, -1, 1, -2, 2... give 0, 1, 2, 3, 4...) and
 * interleaves their low 28 bits, x in the even bits and y in the odd ones. Cells near the origin get
 * small indices, so the tree stays shallow; every index is below 2^56.
 */
internal fun BaseDefaultEditableGrid2<*>.getIndex(x: Long, y: Long): Long {
	val a = (x shl 1) xor (x shr 63)
	val b = (y shl 1) xor (y shr 63)
	var index = 0L
	for (bit in 0 until 28) {
		index = index or (((a shr bit) and 1L) shl (2 * bit))
		index = index or (((b shr bit) and 1L) shl (2 * bit + 1))
	}
	return index
}
