/*
 * Descends the chunk tree, where each level splits capacity into chunkArrayLength slots of size l.
 * With 256 and capacity 65536, index 1000 goes to slot 3 and then to index 232. A missing chunk
 * yields null.
 */
package ic.struct.grid.grid2d.editable.default_.impl

import ic.struct.grid.grid2d.editable.default_.BaseDefaultEditableGrid2

internal fun BaseDefaultEditableGrid2<*>.implementGet (array: Array<Any?>, capacity: Long, index: Long): Any? {
	if (capacity == chunkArrayLength.toLong()) return array[index.toInt()]

	val l = capacity / chunkArrayLength.toLong()
	@Suppress("UNCHECKED_CAST")
	return implementGet(
		(array[(index / l).toInt()]
			?: return null)
			as Array<Any?>,
		l,
		index % l
	)
}
