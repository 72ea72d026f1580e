/*
 * Builds a ColumnView whose layout, opacity, children, animation flag and debug fields are all
 * taken unchanged from the constructor and never change afterwards. The container lifecycle hooks
 * are overridden as empty, so updating, opening or closing this column adds no behaviour of its
 * own beyond what ColumnView itself does.
 */
package weltaria.pma.ui.common.view.screens

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.group.column.ColumnView
import ic.struct.list.List

internal class ScreenWithTopBarColumnView(
    layoutWidth: Float,
    layoutHeight: Float,
    layoutWeight: Float,
    layoutHorizontalAlign: Float,
    layoutVerticalAlign: Float,
    opacity: Float,
    children: List<View>,
    toAnimateLayoutChanges: Boolean,
    debugName: String?,
    debugColor: Color?,
    touchDebugName: String?,
) : ColumnView() {
    override val layoutWidth: Float = layoutWidth
    override val layoutHeight: Float = layoutHeight
    override val layoutWeight: Float = layoutWeight
    override val layoutHorizontalAlign: Float = layoutHorizontalAlign
    override val layoutVerticalAlign: Float = layoutVerticalAlign
    override val opacity: Float = opacity
    /**
     * The caller's list is held by reference, so the column's children are whatever views that
     * list contains.
     */
    override val children: List<View> = children
    override val toAnimateLayoutChanges: Boolean = toAnimateLayoutChanges
    override val debugName: String? = debugName
    override val debugColor: Color? = debugColor
    override val touchDebugName: String? = touchDebugName

    override fun beforeUpdateContainer() {}
    override fun onOpenContainer() {}
    override fun onCloseContainer() {}
}
