/*
 * A container with no subviews of its own: it is fully transparent, prepares nothing, and treats a
 * touch as inside when it falls within its own rectangle.
 */
package ic.gui.view.container.empty

import ic.gui.ifaces.HasGlobalPosition
import ic.gui.view.View
import ic.gui.view.container.ContainerView

abstract class EmptyView : ContainerView() {
	
	final override val opacity: Float get() = 0f
	
	override fun prepareSubviews() {}
	
	/**
	 * Every query about a subview's placement or size throws, because this view never prepares any
	 * subviews.
	 */
	final override fun getLocalXOf(subview: View): Float = throw RuntimeException()
	final override fun getLocalYOf(subview: View): Float = throw RuntimeException()
	override fun getWidthOf(subview: View): Float = throw RuntimeException()
	override fun getHeightOf(subview: View): Float = throw RuntimeException()
	
	override fun isInTouchableArea(event: HasGlobalPosition) = isInRect(event)
	
}
