/*
 * Creates a StackView whose opacity is read from getOpacity on every access, with width and height
 * required rather than defaulted, and with fixed weight, alignment, children and debug values.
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
	weight: Float = 1f,
	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	getOpacity: () -> Float,
	children: List<View>,
	debugName: String? = null,
	debugColor: Color? = null,
	touchDebugName: String? = null
): StackView {
	return object : StackView() {
		override val layoutWidth = width
		override val layoutHeight = height
		override val layoutWeight = weight
		override val layoutHorizontalAlign = horizontalAlign
		override val layoutVerticalAlign = verticalAlign
		/**
		 * getOpacity runs on each read, so a changing value updates the stack's opacity without
		 * rebuilding it.
		 */
		override val opacity get() = getOpacity()
		override val children = children
		/**
		 * The debug values are null unless the caller passes them.
		 */
		override val debugName = debugName
		override val debugColor = debugColor
		override val touchDebugName = touchDebugName
	}
}
