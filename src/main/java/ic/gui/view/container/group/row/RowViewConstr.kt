package ic.gui.view.container.group.row

import ic.gui.align.center
import ic.gui.scope.ext.views.row.Row
import ic.gui.view.View
import ic.struct.list.List

/**
 * The builder under the class name: the same as Row, filling the container unless sized.
 */
fun RowView (
	children: List<View>,
	width: Float = Float.POSITIVE_INFINITY,
	height: Float = Float.POSITIVE_INFINITY,
	weight: Float = 1f,
	horizontalAlign: Float = center,
	verticalAlign: Float = center
) : RowView = Row(
	width = width, height = height, weight = weight, horizontalAlign = horizontalAlign,
	verticalAlign = verticalAlign, children = children
)
