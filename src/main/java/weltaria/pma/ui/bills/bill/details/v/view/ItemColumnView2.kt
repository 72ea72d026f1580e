/*
 * Builds a column container whose size, weight, alignment, opacity, children, animation flag and
 * debug labels are fixed at construction. Each getter overridden from ColumnView returns its
 * constructor value unchanged, so the column never reconfigures itself.
 */
package weltaria.pma.ui.bills.bill.details.v.view

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.group.column.ColumnView
import ic.struct.list.List

internal class ItemColumnView2(
    private val widthValue: Float,
    private val heightValue: Float,
    private val weightValue: Float,
    private val horizontalAlignValue: Float,
    private val verticalAlignValue: Float,
    private val opacityValue: Float,
    private val childrenValue: List<View>,
    private val toAnimateLayoutChangesValue: Boolean,
    private val debugNameValue: String,
    private val debugColorValue: Color?,
    private val touchDebugNameValue: String
): ColumnView() {
    override val layoutWidth get() = widthValue
    override val layoutHeight get() = heightValue
    override val layoutWeight get() = weightValue
    override val layoutHorizontalAlign get() = horizontalAlignValue
    override val layoutVerticalAlign get() = verticalAlignValue

    override val opacity get() = opacityValue

    /**
     * Returns the list reference it was given, so the column shows whatever that list holds when
     * it is read.
     */
    override val children get() = childrenValue

    override val toAnimateLayoutChanges get() = toAnimateLayoutChangesValue

    override val debugName get() = debugNameValue
    override val debugColor get() = debugColorValue
    override val touchDebugName get() = touchDebugNameValue

    /**
     * These open, close and pre-update hooks have empty bodies, so this column runs no code of its
     * own at those points.
     */
    override fun onCloseContainer() {}
    override fun onOpenContainer() {}
    override fun beforeUpdateContainer() {}
}
