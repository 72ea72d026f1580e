/*
 * Walks the chunk tree like implementGet and creates any missing child chunk on the way down. For
 * example, setting index 1000 at capacity 65536 with chunk length 256 writes cell 232 of the chunk
 * in slot 3.
 */
package ic.struct.grid.grid2d.editable.default_.impl

import ic.struct.grid.grid2d.editable.default_.BaseDefaultEditableGrid2

internal fun BaseDefaultEditableGrid2<*>.implementSet (array: Array<Any?>, capacity: Long, index: Long, item: Any?) {
	if (capacity == chunkArrayLength.toLong()) {
		array[index.toInt()] = item
		return
	}

	val l = capacity / chunkArrayLength.toLong()

	val i = (index / l).toInt()

	@Suppress("UNCHECKED_CAST")
	val child = (array[i]
		?: Array<Any?>(chunkArrayLength) { null }
			.also { a ->
				array[i] = a
			})
			as Array<Any?>

	implementSet(child, l, (index % l), item)
}
