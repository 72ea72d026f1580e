/*
 * Container variant that stacks the child with a clickable layer handling both primary and
 * secondary clicks, each always enabled, sized from the child's layout width and height.
 */
package ic.gui.scope.ext.views.clickable

import ic.gui.align.center
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.view.View
import ic.struct.list.List

/**
 * onClick and onSecondaryClick come before child, so positional callers must follow this order.
 */
fun Clickable (

	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	weight: Float = 1f,

	onClick: () -> Unit,
	onSecondaryClick: () -> Unit,

	child: View

): View = Stack(
	// Stack sized like the child, with a clickable layer filling it
	width = child.layoutWidth,
	height = child.layoutHeight,
	weight = weight,
	horizontalAlign = horizontalAlign,
	verticalAlign = verticalAlign,
	children = List(
		Clickable(
			onClick = onClick,
			onSecondaryClick = onSecondaryClick
		),
		child
	)
)
