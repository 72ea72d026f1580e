/*
 * Supplies a RowView with layout values, opacity, children and debug values, all fixed at
 * construction and returned unchanged by the overrides; the class adds no logic beyond holding
 * them.
 */
package weltaria.pma.ui.bills.bill.details.v.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.group.row.RowView
import ic.struct.list.List

internal class RowItemView12(
	override val layoutWidth: Float,
	override val layoutHeight: Float,
	override val layoutWeight: Float,
	override val layoutHorizontalAlign: Float,
	override val layoutVerticalAlign: Float,
	override val opacity: Float,
	override val children: List<View>,
	override val debugName: String,
	override val debugColor: Color?,
	override val touchDebugName: String,
) : RowView()
