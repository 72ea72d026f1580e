/*
 * Variant of Space whose height is read from getHeight every time layoutHeight is accessed; the
 * other layout values and the debug name are stored once when the view is made.
 */
package ic.gui.scope.ext.views.space

import ic.gui.align.center
import ic.gui.view.container.empty.EmptyView

/**
 * @see [Space]
 */
fun Space (
	width: Float = Float.POSITIVE_INFINITY,
	getHeight: () -> Float,
	weight: Float = 1f,
	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	debugName: String? = null
): EmptyView {
	return object : EmptyView() {
		override val layoutWidth = width
		/**
		 * This is a getter, so getHeight runs on each read.
		 */
		override val layoutHeight get() = getHeight()
		override val layoutWeight = weight
		override val layoutHorizontalAlign = horizontalAlign
		override val layoutVerticalAlign = verticalAlign
		override val debugName = debugName
	}
}
