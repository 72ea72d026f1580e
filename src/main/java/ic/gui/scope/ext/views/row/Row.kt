/*
 * Creates a RowView whose size, weight, alignment, opacity, children and debug values are taken
 * from the arguments once, when the object is built.
 */
package ic.gui.scope.ext.views.row

import ic.graphics.color.Color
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
	children: List<View>,
	debugName: String? = null,
	debugColor: Color? = null,
	touchDebugName: String? = null
) = object : RowView() {

	// These are plain stored values, unlike the other Row overloads, which call a lambda for
	// children or opacity on every read.
	override val layoutWidth = width
	override val layoutHeight = height
	override val layoutWeight = weight
	override val layoutHorizontalAlign = horizontalAlign
	override val layoutVerticalAlign = verticalAlign

	override val opacity = opacity
	override val children = children

	override val debugName = debugName
	override val debugColor = debugColor
	override val touchDebugName = touchDebugName
}
