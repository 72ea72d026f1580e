/*
 * Wraps one child view in an anonymous HorizontalScrollView whose layout values, opacity and debug
 * name are fixed from the arguments when it is built.
 */
package ic.gui.scope.ext.views.hscroll

import ic.gui.align.center
import ic.gui.view.View
import ic.gui.view.container.decor.scroll.HorizontalScrollView

fun HorizontalScroll (
	width: Float = Float.POSITIVE_INFINITY,
	height: Float = Float.POSITIVE_INFINITY,
	weight: Float = 1f,
	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	opacity: Float = 1f,
	child: View,
	onScroll: (offset: Float) -> Unit = {},
	touchDebugName: String? = null,
) = object : HorizontalScrollView() {
	override val layoutWidth = width
	override val layoutHeight = height
	override val layoutWeight = weight
	override val layoutHorizontalAlign = horizontalAlign
	override val layoutVerticalAlign = verticalAlign
	override val opacity = opacity
	override val subview = child
	// Forwards each scroll offset reported by the base view to the caller's callback; the default
	// callback does nothing.
	override fun onScroll(offset: Float) = onScroll(offset)
	override val touchDebugName = touchDebugName
}
