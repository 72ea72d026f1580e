/*
 * Lays out the button's main content in a centered row with weight 1. MainButtonContent passes it
 * the label followed by either a zero-size Space or a MainButtonIconRow.
 */
package weltaria.pma.ui.common.v.view.button

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.view.View
import ic.gui.view.container.group.row.RowView
import ic.struct.list.List

class MainButtonRow(
    override val children: List<View>,
) : RowView() {

    override val layoutWidth = Float.NEGATIVE_INFINITY
    override val layoutHeight = Float.NEGATIVE_INFINITY
    override val layoutWeight = 1f
    override val layoutHorizontalAlign = center
    override val layoutVerticalAlign = center
    override val opacity = 1f

    override val debugName: String? = null
    override val debugColor: Color? = null
    override val touchDebugName: String? = null

}
