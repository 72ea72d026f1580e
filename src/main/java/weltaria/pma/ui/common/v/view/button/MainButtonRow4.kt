/*
 * Places the given child views side by side in a RowView. Every layout value, the opacity and the
 * debug labels are constructor arguments, returned as they are.
 */
package weltaria.pma.ui.common.v.view.button

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.group.row.RowView
import ic.struct.list.List

internal class MainButtonRow4(
    private val width: Float,
    private val height: Float,
    private val weight: Float,
    private val horizontalAlign: Float,
    private val verticalAlign: Float,
    opacity: Float,
    children: List<View>,
    debugName: String,
    debugColor: Color?,
    touchDebugName: String,
) : RowView() {

    override val layoutWidth get() = width

    override val layoutHeight get() = height

    override val layoutWeight get() = weight

    override val layoutHorizontalAlign get() = horizontalAlign

    override val layoutVerticalAlign get() = verticalAlign

    override val opacity = opacity

    /**
     * Assigned once from the constructor argument, so the row's contents stay the list the caller
     * built.
     */
    override val children = children

    override val debugName = debugName

    override val debugColor = debugColor

    override val touchDebugName = touchDebugName

}
