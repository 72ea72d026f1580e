/*
 * Variant of Space whose layoutWeight is computed by getWeight on every access; size, alignment
 * and debug name are fixed when the view is created.
 */
package ic.gui.scope.ext.views.space

import ic.gui.align.center
import ic.gui.view.container.empty.EmptyView

/**
 * @see [Space]
 */
fun Space (
	width: Float = Float.POSITIVE_INFINITY,
	height: Float = Float.POSITIVE_INFINITY,
	getWeight: () -> Float,
	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	debugName: String? = null
): EmptyView {
	return object : EmptyView() {
		override val layoutWidth = width
		override val layoutHeight = height
		/**
		 * A getter, so a new weight is seen on the next read without building a new view.
		 */
		override val layoutWeight get() = getWeight()
		override val layoutHorizontalAlign = horizontalAlign
		override val layoutVerticalAlign = verticalAlign
		override val debugName = debugName
	}
}
