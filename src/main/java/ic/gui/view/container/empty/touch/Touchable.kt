/*
 * Wraps a given touch handler in an empty, transparent view with fixed layout sizes, so the
 * handler can take up layout space; both sizes default to positive infinity.
 */
package ic.gui.view.container.empty.touch

import ic.gui.ifaces.HasGlobalPosition
import ic.gui.touch.TouchHandler
import ic.gui.view.container.empty.EmptyView
import kotlin.Float.Companion.POSITIVE_INFINITY

fun Touchable(
	
	touchHandler: TouchHandler,
	
	layoutWidth: Float = POSITIVE_INFINITY,
	layoutHeight: Float = POSITIVE_INFINITY
	
) : EmptyView {
	// Renamed so the view's own layout properties don't shadow them
	val touchableLayoutWidth = layoutWidth
	val touchableLayoutHeight = layoutHeight
	return object : EmptyView() {
		
		/**
		 * Inside a column or row parent, positive infinity makes that parent stretch this view, as
		 * their getWidthOf and getHeightOf show.
		 */
		override val layoutWidth get() = touchableLayoutWidth
		override val layoutHeight get() = touchableLayoutHeight
		
		override fun isInTouchableArea(event: HasGlobalPosition) = isInRect(event)
		
		override val topPriorityTouchHandler: TouchHandler get() = touchHandler
		
	}
}
