/*
 * Supplies a RowView with fixed layout, opacity and debug settings and a list of children, all
 * stored in read-only overrides when the object is constructed. Nothing is computed, and every
 * value is returned exactly as it was passed in.
 */
package weltaria.pma.ui.common.view.screens

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.group.row.RowView
import ic.struct.list.List

internal class ScreenWithTopBarRowView2(
    layoutWidth: Float,
    layoutHeight: Float,
    layoutWeight: Float,
    layoutHorizontalAlign: Float,
    layoutVerticalAlign: Float,
    opacity: Float,
    children: List<View>,
    debugName: String,
    debugColor: Color?,
    touchDebugName: String,
) : RowView() {
    override val layoutWidth: Float          = layoutWidth
    override val layoutHeight: Float         = layoutHeight
    override val layoutWeight: Float         = layoutWeight
    override val layoutHorizontalAlign: Float = layoutHorizontalAlign
    override val layoutVerticalAlign: Float  = layoutVerticalAlign
    override val opacity: Float              = opacity
    override val children: List<View>        = children
    /**
     * debugName is accepted as non-null but exposed with the nullable type that the override
     * requires.
     */
    override val debugName: String?          = debugName
    override val debugColor: Color?          = debugColor
    override val touchDebugName: String      = touchDebugName
}
