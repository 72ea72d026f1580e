/*
 * Builds an EmptyView whose layout width, height, weight, alignment, debug name and debug color
 * are fixed values taken from the arguments.
 */
package ic.gui.scope.ext.views.space

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.view.container.empty.EmptyView

fun Space (
	width: Float = Float.POSITIVE_INFINITY,
	height: Float = Float.POSITIVE_INFINITY,
	weight: Float = 1f,
	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	debugName: String? = null,
	debugColor: Color? = null
): EmptyView {
	// Each property is stored once when the object is created, so later changes to the caller's
	// variables do not reach this view.
	return object : EmptyView() {
		override val layoutWidth = width
		override val layoutHeight = height
		override val layoutWeight = weight
		override val layoutHorizontalAlign = horizontalAlign
		override val layoutVerticalAlign = verticalAlign
		override val debugName = debugName
		override val debugColor = debugColor
	}
}
