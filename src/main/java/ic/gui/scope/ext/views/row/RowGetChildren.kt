/*
 * Row overload whose children come from a lambda, while its size, weight, alignment and opacity
 * are fixed when the object is built.
 */
package ic.gui.scope.ext.views.row

import ic.gui.align.center
import ic.gui.view.View
import ic.gui.view.container.group.row.RowView
import ic.struct.list.List

inline fun Row (
	width: Float,
	height: Float,
	weight: Float = 1f,
	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	opacity: Float = 1f,
	crossinline getChildren: () -> List<View>
) = object : RowView() {

	override val layoutWidth = width
	override val layoutHeight = height
	override val layoutWeight = weight
	override val layoutHorizontalAlign = horizontalAlign
	override val layoutVerticalAlign = verticalAlign

	override val opacity = opacity
	// getChildren is called on every access, so the list it returns can differ from one read to
	// the next without rebuilding the row.
	override val children get() = getChildren()
}
