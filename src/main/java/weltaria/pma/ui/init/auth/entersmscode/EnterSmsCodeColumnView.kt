/*
 * A column container that takes its layout values, opacity, animation flag, debug fields and
 * children from the constructor and passes them through unchanged.
 */
package weltaria.pma.ui.init.auth.entersmscode

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.group.column.ColumnView
import ic.struct.list.List

private class EnterSmsCodeColumnView(
    override val layoutWidth: Float,
    override val layoutHeight: Float,
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val opacity: Float,
    children: List<View>,
    override val toAnimateLayoutChanges: Boolean,
    override val debugName: String,
    override val debugColor: Color?,
    override val touchDebugName: String,
) : ColumnView() {

    override val children = children
    /**
     * This hook and the two after it have empty bodies, so the column adds no work before an
     * update or when it opens or closes.
     */
    override fun beforeUpdateContainer() {}
    override fun onOpenContainer() {}
    override fun onCloseContainer() {}

}
