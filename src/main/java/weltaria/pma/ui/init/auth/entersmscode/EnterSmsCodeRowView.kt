/*
 * A row container that takes its layout values, opacity, debug fields and children from the
 * constructor and passes them through unchanged.
 */
package weltaria.pma.ui.init.auth.entersmscode

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.group.row.RowView
import ic.struct.list.List

private class EnterSmsCodeRowView(
    override val layoutWidth: Float,
    override val layoutHeight: Float,
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val opacity: Float,
    children: List<View>,
    override val debugName: String,
    override val debugColor: Color?,
    override val touchDebugName: String,
) : RowView() {

    /**
     * The children list is kept as given, and the row adds no items of its own.
     */
    override val children = children

}
