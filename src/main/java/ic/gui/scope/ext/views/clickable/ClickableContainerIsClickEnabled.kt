/*
 * Container variant whose enabled state is a lambda: the child is stacked with a layer from the
 * lambda-based Clickable overload, so the condition is evaluated whenever the layer is asked, not
 * fixed at build time.
 */
package ic.gui.scope.ext.views.clickable

import ic.gui.align.center
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

/**
 * Returns StackView rather than View, and passes no touch radius or debug settings to the layer.
 */
fun Clickable (

	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	weight: Float = 1f,

	child: View,

	isClickEnabled: () -> Boolean,
	onClick: () -> Unit

): StackView = Stack(
	// Stack sized like the child, with a clickable layer filling it
	width = child.layoutWidth,
	height = child.layoutHeight,
	weight = weight,
	horizontalAlign = horizontalAlign,
	verticalAlign = verticalAlign,
	children = List(
		Clickable(
			isClickEnabled = isClickEnabled,
			onClick = onClick
		),
		child
	)
)
