/*
 * Wraps a given view in a horizontal scroll container with fixed layout settings, full opacity and
 * no touch debug name; the content is supplied by the caller and scroll offsets are ignored.
 */
package weltaria.pma.ui.common.v.view

import ic.gui.align.center
import ic.gui.view.View
import ic.gui.view.container.decor.scroll.HorizontalScrollView

import weltaria.pma.ui.res.PmaGuiResources

fun PmaHorizontalScroll(
	res: PmaGuiResources,
	content: View
): HorizontalScrollView = object : HorizontalScrollView() {

	override val layoutWidth get() = Float.POSITIVE_INFINITY
	override val layoutHeight get() = Float.NEGATIVE_INFINITY
	override val layoutWeight get() = 1f
	override val layoutHorizontalAlign get() = center
	override val layoutVerticalAlign get() = center

	override val opacity get() = 1f

	override val subview get() = content

	override val touchDebugName: String? get() = null

	// Scroll position changes are not acted on, so callers cannot observe the offset through this
	// view.
	override fun onScroll(offset: Float) {}

}
