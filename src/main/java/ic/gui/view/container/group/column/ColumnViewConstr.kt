package ic.gui.view.container.group.column

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.scope.ext.views.column.Column
import ic.gui.view.View
import ic.struct.list.List

/**
 * The builder under the class name: the same as Column, but its height wraps the children unless given.
 */
fun ColumnView (
	width: Float = Float.POSITIVE_INFINITY,
	height: Float = Float.NEGATIVE_INFINITY,
	weight: Float = 1f,
	horizontalAlign: Float = center,
	verticalAlign: Float = center,
	opacity: Float = 1f,
	toAnimateLayoutChanges: Boolean = false,
	children: List<View>,
	debugName: String? = null,
	debugColor: Color? = null,
	touchDebugName: String? = null
) : ColumnView = Column(
	width = width, height = height, weight = weight, horizontalAlign = horizontalAlign,
	verticalAlign = verticalAlign, opacity = opacity, toAnimateLayoutChanges = toAnimateLayoutChanges,
	children = children, debugName = debugName, debugColor = debugColor, touchDebugName = touchDebugName
)
