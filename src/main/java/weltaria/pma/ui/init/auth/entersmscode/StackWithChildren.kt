/*
 * Lets a StackView be built from one positional call. The children list, layout size, weight,
 * alignments, opacity and debug fields are fixed at construction, and each override returns its
 * value as passed.
 */
package weltaria.pma.ui.init.auth.entersmscode

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

internal class StackWithChildren(
    private val childrenValue: List<View>,
    private val widthValue: Float,
    private val heightValue: Float,
    private val weightValue: Float,
    private val horizontalAlignValue: Float,
    private val verticalAlignValue: Float,
    private val opacityValue: Float,
    private val debugNameValue: String?,
    private val debugColorValue: Color?,
    private val touchDebugNameValue: String?,
) : StackView() {
    /**
     * Returns the same list reference that was passed in. EnterSmsCodeView uses it to layer a
     * ClickableWithAction with an icon or a text.
     */
    override val children: List<View> get() = childrenValue

    override val layoutWidth: Float get() = widthValue

    override val layoutHeight: Float get() = heightValue

    override val layoutWeight: Float get() = weightValue

    override val layoutHorizontalAlign: Float get() = horizontalAlignValue

    override val layoutVerticalAlign: Float get() = verticalAlignValue

    override val opacity: Float get() = opacityValue

    override val debugName: String? get() = debugNameValue

    override val debugColor: Color? get() = debugColorValue

    override val touchDebugName: String? get() = touchDebugNameValue
}
