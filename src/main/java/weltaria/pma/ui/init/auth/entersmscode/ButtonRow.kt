/*
 * A row container for a button's contents. It adds nothing to RowView and only exposes the layout,
 * opacity, child list and debug settings as constructor parameters.
 */
package weltaria.pma.ui.init.auth.entersmscode

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.group.row.RowView
import ic.struct.list.List

internal class ButtonRow (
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
