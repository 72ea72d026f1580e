/*
 * Makes an existing view clickable over its whole area: a Stack takes the child's layout width and
 * height and lists a full-size clickable layer ahead of the child among its children.
 */
package ic.gui.scope.ext.views.clickable

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.view.View
import ic.struct.list.List

/**
 * debugName reaches both the clickable layer and the Stack, but debugColor reaches only the Stack;
 * the Stack's weight and alignment come from these arguments, not from the child.
 */
fun Clickable (

	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	weight: Float = 1f,

	child: View,
	clickExtraRadius: Float = 0f,
	debugName: String? = null,
	debugColor: Color? = null,
	touchDebugName: String? = null,
	isClickEnabled: Boolean = true,
	onClick: () -> Unit

): View = Stack(
	// Stack sized like the child, with a clickable layer filling it
	width = child.layoutWidth,
	height = child.layoutHeight,
	weight = weight,
	horizontalAlign = horizontalAlign,
	verticalAlign = verticalAlign,
	children = List(
		Clickable(
			isClickEnabled = isClickEnabled,
			clickExtraRadius = clickExtraRadius,
			debugName = debugName,
			touchDebugName = touchDebugName,
			onClick = onClick
		),
		child
	),

	debugName = debugName,
	debugColor = debugColor
)
