/*
 * A rectangular view that turns touches into calls on its four abstract click hooks. Its
 * top-priority touch handler is a ClickHandler that forwards every enabled check and callback to
 * the view, and whose debug name adds ".ClickHandler" to the view's own name.
 */
package ic.gui.view.container.empty.touch

import ic.gui.ifaces.HasGlobalPosition
import ic.gui.touch.click.ClickHandler
import ic.gui.view.container.empty.EmptyView

abstract class ClickableView : EmptyView() {
	
	
	
	override val intrinsicMinWidth get() = 0f
	override val intrinsicMinHeight get() = 0f
	
	override fun isInTouchableArea(event: HasGlobalPosition) = isInRect(event)
	
	
	
	protected abstract fun isClickEnabled(): Boolean
	protected abstract fun isSecondaryClickEnabled(): Boolean
	protected abstract fun onClick()
	protected abstract fun onSecondaryClick()
	
	
	/**
	 * The handler's own area check always passes, so whether a touch counts rests on the view's
	 * isInRect test.
	 */
	final override val topPriorityTouchHandler: ClickHandler = object : ClickHandler() {
		
		// Null whenever touchDebugName is null.
		override fun getDebugName() = touchDebugName?.plus(".ClickHandler")
		
		override fun isClickEnabled() = this@ClickableView.isClickEnabled()
		
		override fun onClick() = this@ClickableView.onClick()
		
		override fun isSecondaryClickEnabled() = this@ClickableView.isSecondaryClickEnabled()
		
		override fun onSecondaryClick() = this@ClickableView.onSecondaryClick()
		
		override fun isInTouchableArea(event: HasGlobalPosition) = true
		
	}
	
}
