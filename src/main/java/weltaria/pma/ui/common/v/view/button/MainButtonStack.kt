/*
 * Stacks the given child views in one container. Its layout values, opacity and debug labels are
 * fixed at construction, and the children come first among the constructor parameters.
 */
package weltaria.pma.ui.common.v.view.button

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

internal class MainButtonStack(
    children: List<View>,
    private val width: Float,
    private val height: Float,
    private val weight: Float,
    private val horizontalAlign: Float,
    private val verticalAlign: Float,
    opacity: Float,
    debugName: String,
    debugColor: Color?,
    touchDebugName: String,
) : StackView() {

    /**
     * Taken as given; the list order is the order handed to the StackView base, and the stack adds
     * no views of its own.
     */
    override val children = children

    override val layoutWidth get() = width

    override val layoutHeight get() = height

    override val layoutWeight get() = weight

    override val layoutHorizontalAlign get() = horizontalAlign

    override val layoutVerticalAlign get() = verticalAlign

    override val opacity = opacity

    override val debugName = debugName

    override val debugColor = debugColor

    override val touchDebugName = touchDebugName

}
