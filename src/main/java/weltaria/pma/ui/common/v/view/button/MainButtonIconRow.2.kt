package weltaria.pma.ui.common.v.view.button

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.group.row.RowView
import ic.struct.list.List

/**
 * Row that passes every layout value and child straight through. MainButtonCachedView uses it to
 * put a half-padding gap before the right icon.
 */
class MainButtonIconRow (
	width: Float,
	height: Float,
	weight: Float,
	horizontalAlign: Float,
	verticalAlign: Float,
	opacity: Float,

	children: List<View>,

	debugName: String?,
	debugColor: Color?,
	touchDebugName: String?,
) : RowView() {

	override val layoutWidth = width
	override val layoutHeight = height
	override val layoutWeight = weight
	override val layoutHorizontalAlign = horizontalAlign
	override val layoutVerticalAlign = verticalAlign
	override val opacity = opacity

	override val children = children

	override val debugName = debugName
	override val debugColor = debugColor
	override val touchDebugName = touchDebugName

}
