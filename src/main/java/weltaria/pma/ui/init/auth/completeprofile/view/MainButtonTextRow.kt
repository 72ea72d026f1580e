/*
 * Arranges the main button's label and its trailing icon part in a row. Its size, alignment and
 * opacity are fixed, and it holds no state of its own.
 */
package weltaria.pma.ui.init.auth.completeprofile.view

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.view.View
import ic.gui.view.container.group.row.RowView
import ic.struct.list.List

class MainButtonTextRow(
    private val rowChildren: List<View>
) : RowView() {
    override val layoutWidth: Float get() = Float.NEGATIVE_INFINITY
    override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
    override val layoutWeight: Float get() = 1F
    override val layoutHorizontalAlign: Float get() = center
    override val layoutVerticalAlign: Float get() = center
    override val opacity: Float get() = 1F
    /**
     * MainButtonContent always supplies two children here: the label, then either a zero-size
     * Space or the icon row.
     */
    override val children: List<View> get() = rowChildren
    override val debugName: String? get() = null
    override val debugColor: Color? get() = null
    override val touchDebugName: String? get() = null
}
