/*
 * Container with at most one subview: it prepares that subview when it is non-null and takes the
 * subview's layout alignment, falling back to center when there is none.
 */
package ic.gui.view.container.decor

import ic.gui.align.center
import ic.gui.view.View
import ic.gui.view.container.ContainerView

abstract class DecoratorView : ContainerView() {

	abstract val subview : View?

	override val layoutHorizontalAlign get() = subview?.layoutHorizontalAlign ?: center
	override val layoutVerticalAlign get() = subview?.layoutVerticalAlign ?: center

	protected final override fun prepareSubviews() {
		subview?.let { subview -> prepareSubview(subview) }
	}

}
