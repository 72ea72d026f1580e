/*
 * Creates a StackView with required width and height whose layoutWeight is read from getWeight on
 * each access; alignment, opacity, children and debug values are fixed.
 */
package ic.gui.scope.ext.views.stack

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

fun Stack (
	width: Float,
	height: Float,
	getWeight: () -> Float,
	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	opacity: Float = 1f,
	children: List<View>,
	debugName: String? = null,
	debugColor: Color? = null,
	touchDebugName: String? = null
): StackView {
	return object : StackView() {
		override val layoutWidth = width
		override val layoutHeight = height
		/**
		 * Because this is a getter override, a new weight is seen the next time layoutWeight is
		 * read.
		 */
		override val layoutWeight get() = getWeight()
		override val layoutHorizontalAlign = horizontalAlign
		override val layoutVerticalAlign = verticalAlign
		override val opacity = opacity
		override val children = children
		/**
		 * The debug values default to null when not given.
		 */
		override val debugName = debugName
		override val debugColor = debugColor
		override val touchDebugName = touchDebugName
	}
}
