/*
 * Decorator that gives its single subview this view's full size at the origin; its minimum size is
 * just the subview's minimum, or 0 when there is no subview.
 */
package ic.gui.view.container.decor

import ic.gui.view.View
import ic.gui.view.ext.height
import ic.gui.view.ext.minHeight
import ic.gui.view.ext.minWidth
import ic.gui.view.ext.width

abstract class SizePreservingDecoratorView : DecoratorView() {

	final override fun getWidthOf(subview: View): Float = width
	final override fun getHeightOf(subview: View): Float = height

	final override fun getLocalXOf(subview: View) = 0f
	final override fun getLocalYOf(subview: View) = 0f

	final override val intrinsicMinWidth: Float get() = subview?.minWidth ?: 0f
	final override val intrinsicMinHeight: Float get() = subview?.minHeight ?: 0f

}
