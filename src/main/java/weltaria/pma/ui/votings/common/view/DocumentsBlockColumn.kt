/*
 * A column view whose layout values, opacity, children and animation flag are all fixed at
 * construction, and whose container lifecycle hooks do nothing. DocumentsBlockHideableView uses it
 * as the outer column of the documents block.
 */
package weltaria.pma.ui.votings.common.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.group.column.ColumnView
import ic.struct.list.List

internal class DocumentsBlockColumn(
	override val layoutWidth : Float,
	override val layoutHeight : Float,
	override val layoutWeight : Float,
	override val layoutHorizontalAlign : Float,
	override val layoutVerticalAlign : Float,
	override val opacity: Float,
	protected override val children : List<View>,
	protected override val toAnimateLayoutChanges : Boolean,
	override val debugName : String?,
	override val debugColor : Color?,
	override val touchDebugName : String?,
) : ColumnView() {
	override fun onOpenContainer() {}
	override fun beforeUpdateContainer() {}
	override fun onCloseContainer() {}
}
