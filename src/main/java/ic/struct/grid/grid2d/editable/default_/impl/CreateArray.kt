/*
 * Allocates one empty chunk sized to the grid's chunkArrayLength.
 */
package ic.struct.grid.grid2d.editable.default_.impl

import ic.struct.grid.grid2d.editable.default_.BaseDefaultEditableGrid2

internal fun BaseDefaultEditableGrid2<*>.createArray(): Array<Any?> = arrayOfNulls(chunkArrayLength)
