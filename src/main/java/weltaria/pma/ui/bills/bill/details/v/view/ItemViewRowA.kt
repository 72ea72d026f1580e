/*
 * Builds a RowView whose layout, opacity, children and debug values are all fixed at creation,
 * with each constructor argument stored as-is in a final override; unlike the column classes, it
 * sets no animation flag and overrides no container hooks.
 */
package weltaria.pma.ui.bills.bill.details.v.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.group.row.RowView
import ic.struct.list.List

class ItemViewRowA(
    layoutWidth: Float,
    layoutHeight: Float,
    layoutWeight: Float,
    layoutHorizontalAlign: Float,
    layoutVerticalAlign: Float,
    opacity: Float,
    children: List<View>,
    debugName: String,
    debugColor: Color?,
    touchDebugName: String?,
) : RowView() {

    final override val layoutWidth = layoutWidth
    final override val layoutHeight = layoutHeight
    final override val layoutWeight = layoutWeight
    final override val layoutHorizontalAlign = layoutHorizontalAlign
    final override val layoutVerticalAlign = layoutVerticalAlign
    final override val opacity = opacity
    /**
     * Stores the caller's list reference itself, not a copy.
     */
    protected final override val children = children
    final override val debugName = debugName
    final override val debugColor = debugColor
    final override val touchDebugName = touchDebugName

}
