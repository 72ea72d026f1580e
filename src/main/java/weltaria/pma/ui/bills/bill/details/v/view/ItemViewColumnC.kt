/*
 * Builds a ColumnView whose values are all set once at construction: each constructor argument is
 * stored as-is in a final override of the matching ColumnView property, and the three container
 * hooks are left empty, so ColumnView's behavior with these values is all that runs.
 */
package weltaria.pma.ui.bills.bill.details.v.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.group.column.ColumnView
import ic.struct.list.List

class ItemViewColumnC(
    layoutWidth: Float,
    layoutHeight: Float,
    layoutWeight: Float,
    layoutHorizontalAlign: Float,
    layoutVerticalAlign: Float,
    opacity: Float,
    children: List<View>,
    toAnimateLayoutChanges: Boolean,
    debugName: String,
    debugColor: Color?,
    touchDebugName: String?,
) : ColumnView() {

    final override val layoutWidth = layoutWidth
    final override val layoutHeight = layoutHeight
    final override val layoutWeight = layoutWeight
    final override val layoutHorizontalAlign = layoutHorizontalAlign
    final override val layoutVerticalAlign = layoutVerticalAlign
    final override val opacity = opacity
    /**
     * Stores the caller's list reference directly rather than a copy.
     */
    protected final override val children = children
    protected final override val toAnimateLayoutChanges = toAnimateLayoutChanges
    final override val debugName = debugName
    final override val debugColor = debugColor
    final override val touchDebugName = touchDebugName

    /**
     * Empty hooks: nothing extra runs before updates or on open and close.
     */
    protected override fun beforeUpdateContainer() {

    }

    protected override fun onOpenContainer() {

    }

    protected override fun onCloseContainer() {

    }

}
