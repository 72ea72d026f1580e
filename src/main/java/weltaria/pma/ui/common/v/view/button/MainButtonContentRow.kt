/*
 * A RowView with no logic of its own: layout, opacity, children and debug properties are fixed
 * from the constructor arguments. MainButtonCachedView uses it for the label-and-icon row.
 */
package weltaria.pma.ui.common.v.view.button

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.group.row.RowView
import ic.struct.list.List

class MainButtonContentRow (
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
