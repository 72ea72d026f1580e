/*
 * Decorator that lays its single subview over its own full area and ties each minimum size to the
 * current size on the other axis through aspectRatio.
 */
package ic.gui.view.container.decor.aspect

import ic.gui.view.View
import ic.gui.view.container.decor.DecoratorView
import ic.gui.view.ext.height
import ic.gui.view.ext.width

abstract class AspectRatioView : DecoratorView() {

	abstract val aspectRatio: Float

	override fun getLocalXOf (subview: View) = 0f
	override fun getLocalYOf (subview: View) = 0f

	override fun getWidthOf(subview: View) = width
	override fun getHeightOf(subview: View) = height

	/**
	 * With height 100 and aspectRatio 2, minimum width is 200; with width 200, minimum height is
	 * 100.
	 */
	override val intrinsicMinWidth get() = height * aspectRatio
	override val intrinsicMinHeight get() = width / aspectRatio

}
