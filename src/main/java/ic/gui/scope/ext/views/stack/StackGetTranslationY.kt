/*
 * Creates a StackView whose translationY is computed by getTranslationY on every access, while the
 * layout values, opacity and children are stored once when the view is made.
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
		 * Only translationY is dynamic here, and scale keeps whatever StackView itself defines.
		 */
		override val translationY get() = getTranslationY()
		override val children = children
	}
}
