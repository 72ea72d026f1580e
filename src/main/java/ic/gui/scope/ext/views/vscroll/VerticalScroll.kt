/*
 * Wraps a child View in an anonymous VerticalScrollView whose layout getters return the given
 * arguments. By default the view fills all available width and height, and scroll offsets go to a
 * lambda that does nothing.
 */
package ic.gui.scope.ext.views.vscroll

import ic.gui.align.center
import ic.gui.view.View
import ic.gui.view.container.decor.scroll.VerticalScrollView

fun VerticalScroll (
	child: View,
	width: Float = Float.POSITIVE_INFINITY,
	height: Float = Float.POSITIVE_INFINITY,
	weight: Float = 1f,
	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	opacity: Float = 1f,
	onScroll: (Float) -> Unit = {},
	touchDebugName: String? = null,
) : VerticalScrollView = object : VerticalScrollView() {

	override val layoutWidth get() = width
	override val layoutHeight get() = height
	override val layoutWeight get() = weight
	override val layoutHorizontalAlign get() = horizontalAlign
	override val layoutVerticalAlign get() = verticalAlign
	override val opacity get() = opacity
	// Returns the same child on each read, so this scroll view keeps one fixed subview.
	override val subview get() = child

	// Hands each offset unchanged to the caller's lambda whenever VerticalScrollView calls
	// onScroll.
	override fun onScroll (offset: Float) = onScroll.invoke(offset)
	
	override val touchDebugName get() = touchDebugName
}
