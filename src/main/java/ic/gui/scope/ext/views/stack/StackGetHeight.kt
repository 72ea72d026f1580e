/*
 * Creates a StackView over the given children with fixed width, weight, alignment and opacity,
 * while its layoutHeight comes from getHeight each time it is read.
 */
package ic.gui.scope.ext.views.stack

import ic.gui.align.center
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

fun Stack (
	width: Float = Float.POSITIVE_INFINITY,
	getHeight: () -> Float,
	weight: Float = 1f,
	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	opacity: Float = 1f,
	children: List<View>
): StackView {
	return object : StackView() {
		override val layoutWidth = width
		/**
		 * Evaluated on every access, so if getHeight throws, that read of layoutHeight throws too.
		 */
		override val layoutHeight get() = getHeight()
		override val layoutWeight = weight
		override val layoutHorizontalAlign = horizontalAlign
		override val layoutVerticalAlign = verticalAlign
		override val opacity = opacity
		override val children = children
	}
}
