/*
 * Stacks its children vertically in a column that is always full width and centered, with a height
 * chosen by the caller.
 */
package weltaria.pma.ui.init.auth.completeprofile.view

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.view.View
import ic.gui.view.container.group.column.ColumnView
import ic.struct.list.List

class ScreenColumn(
    private val columnHeight: Float,
    private val columnChildren: List<View>
) : ColumnView() {
    override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
    /**
     * The screen passes positive infinity for the content column and negative infinity for the
     * column inside the bottom bar.
     */
    override val layoutHeight: Float get() = columnHeight
    override val layoutWeight: Float get() = 1F
    override val layoutHorizontalAlign: Float get() = center
    override val layoutVerticalAlign: Float get() = center
    override val opacity: Float get() = 1F
    override val children: List<View> get() = columnChildren
    override val debugName: String? get() = null
    override val debugColor: Color? get() = null
    override val touchDebugName: String? get() = null
}
