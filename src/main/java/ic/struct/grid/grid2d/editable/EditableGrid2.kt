package ic.struct.grid.grid2d.editable

/**
 * Cells addressed by two Long coordinates. Setting null clears a cell.
 */
interface EditableGrid2<Item> {

	fun set(x: Long, y: Long, item: Item?)

}
