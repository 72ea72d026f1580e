/*
 * Row overload whose opacity comes from a lambda, while its size, weight, alignment and children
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
	crossinline getOpacity: () -> Float,
	children: List<View>
) = object : RowView() {

	override val layoutWidth = width
	override val layoutHeight = height
	override val layoutWeight = weight
	override val layoutHorizontalAlign = horizontalAlign
	override val layoutVerticalAlign = verticalAlign

	// getOpacity is marked crossinline because it is called here inside the object rather than
	// directly in the inline body.
	override val opacity get() = getOpacity()
	override val children = children
}
