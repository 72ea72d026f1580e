/*
 * Creates a StackView whose scale and vertical translation are computed from the two lambdas on
 * each read, while size, weight, alignment, opacity and children are fixed at creation.
 */
package ic.gui.scope.ext.views.stack

import ic.gui.align.center
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

fun Stack (
	width: Float = Float.POSITIVE_INFINITY,
	height: Float = Float.POSITIVE_INFINITY,
	weight: Float = 1f,
	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	opacity: Float = 1f,
	getScale: () -> Float,
	getTranslationY: () -> Float,
	children: List<View>
): StackView {
	return object : StackView() {
		override val layoutWidth = width
		override val layoutHeight = height
		override val layoutWeight = weight
		override val layoutHorizontalAlign = horizontalAlign
		override val layoutVerticalAlign = verticalAlign
		override val opacity = opacity
		/**
		 * scaleX and scaleY each call getScale separately, so one lambda drives both axes; for
		 * example, if getScale returns 1.5 on both calls, then scaleX = scaleY = 1.5.
		 */
		override val scaleX get() = getScale()
		override val scaleY get() = getScale()
		override val translationY get() = getTranslationY()
		override val children = children
	}
}
