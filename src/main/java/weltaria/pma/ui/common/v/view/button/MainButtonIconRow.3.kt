package weltaria.pma.ui.common.v.view.button

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.group.row.RowView
import ic.struct.list.List

/**
 * Row holding the right icon and its leading space. All layout values come from the caller.
 */
internal class MainButtonIconRow(

    override val layoutWidth: Float,
    override val layoutHeight: Float,
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val opacity: Float,
    override val children: List<View>,
    override val debugName: String?,
    override val debugColor: Color?,
    override val touchDebugName: String?,

) : RowView()
