/*
 * Creates an EmptyView that fills both axes with weight 1 and sets ScreeningTouchHandler as its
 * top-priority touch handler.
 */
package ic.gui.scope.ext.views.touch

import ic.gui.align.center
import ic.gui.touch.screen.ScreeningTouchHandler
import ic.gui.view.container.empty.EmptyView

fun TouchScreening (
	debugName: String? = null,
	touchDebugName: String? = null,
) : EmptyView = object : EmptyView() {

	override val layoutHorizontalAlign get() = center
	override val layoutVerticalAlign get() = center
	override val debugName: String? get() = debugName
	override val touchDebugName: String? get() = touchDebugName

	override val layoutWidth get() = Float.POSITIVE_INFINITY
	override val layoutHeight get() = Float.POSITIVE_INFINITY
	override val layoutWeight get() = 1f

	// Stored once as a field at creation, unlike the other members, which are getters.
	override val topPriorityTouchHandler = ScreeningTouchHandler
}
