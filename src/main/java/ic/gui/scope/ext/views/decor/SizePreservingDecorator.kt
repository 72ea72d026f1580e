package ic.gui.scope.ext.views.decor

import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView

/**
 * Shows the view getChild returns on each update, laid out as that view would be itself.
 */
fun SizePreservingDecorator (
	getChild: () -> View?
) : SizePreservingDecoratorView = object : SizePreservingDecoratorView() {
	override val subview get() = getChild()
	override val layoutWidth get() = subview?.layoutWidth ?: 0f
	override val layoutHeight get() = subview?.layoutHeight ?: 0f
	override val layoutWeight get() = subview?.layoutWeight ?: 1f
}
