package ic.gui.view.container.group.stack

import ic.gui.align.center
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.view.View
import ic.struct.list.List

/**
 * The builder under the class name: the same as Stack.
 */
fun StackView (
	width: Float = Float.POSITIVE_INFINITY,
	height: Float = Float.POSITIVE_INFINITY,
	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	children: List<View>
) : StackView = Stack(
	width = width, height = height, horizontalAlign = horizontalAlign,
	verticalAlign = verticalAlign, children = children
)
