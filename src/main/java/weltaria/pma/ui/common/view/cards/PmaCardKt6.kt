/*
 * Stacks a given list of child views with fixed size, weight, alignment and opacity set in the
 * constructor rather than taken from the children. The debug name, debug color and touch debug
 * name pass through, and the debug color may be null.
 */
package weltaria.pma.ui.common.view.cards

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

class PmaCardKt6(
    private val childrenValue: List<View>,
    private val width: Float,
    private val height: Float,
    private val weight: Float,
    private val horizontalAlign: Float,
    private val verticalAlign: Float,
    private val opacityValue: Float,
    private val debugNameValue: String,
    private val debugColorValue: Color?,
    private val touchDebugNameValue: String,
) : StackView() {

    /**
     * Hands back the list given to the constructor, the same object each time.
     */
    override val children: List<View> get() = childrenValue
    override val layoutWidth: Float get() = width
    override val layoutHeight: Float get() = height
    override val layoutWeight: Float get() = weight
    override val layoutHorizontalAlign: Float get() = horizontalAlign
    override val layoutVerticalAlign: Float get() = verticalAlign
    override val opacity: Float get() = opacityValue
    override val debugName: String get() = debugNameValue
    override val debugColor: Color? get() = debugColorValue
    override val touchDebugName: String get() = touchDebugNameValue

}
