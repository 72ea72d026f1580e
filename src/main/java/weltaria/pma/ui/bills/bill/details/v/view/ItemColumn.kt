/*
 * Wraps a ColumnView whose size, weight, alignment, opacity, children, animation flag and debug
 * values are all fixed when it is constructed. Each instance therefore describes one unchanging
 * column.
 */
package weltaria.pma.ui.bills.bill.details.v.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.group.column.ColumnView
import ic.struct.list.List

class ItemColumn(
	width: Float,
	height: Float,
	weight: Float,
	horizontalAlign: Float,
	verticalAlign: Float,
	override val opacity: Float,
	override val children: List<View>,
	override val toAnimateLayoutChanges: Boolean,
	override val debugName: String?,
	override val debugColor: Color?,
	override val touchDebugName: String?,
) : ColumnView() {

	/**
	 * The constructor's plain layout arguments are exposed here as the ColumnView layout
	 * overrides. The other values are overridden directly in the constructor.
	 */
	override val layoutWidth: Float = width
	override val layoutHeight: Float = height
	override val layoutWeight: Float = weight
	override val layoutHorizontalAlign: Float = horizontalAlign
	override val layoutVerticalAlign: Float = verticalAlign

	/**
	 * These three container hooks are empty because the column keeps no state to set up, refresh
	 * or release.
	 */
	override fun onOpenContainer() {}
	override fun beforeUpdateContainer() {}
	override fun onCloseContainer() {}

}
