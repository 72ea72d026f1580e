/*
 * Adapts ClickableView so that one positional constructor call fixes every layout, touch and debug
 * value. Each override returns its constructor argument unchanged, and a primary click runs the
 * supplied lambda. Secondary clicks are switched off and do nothing.
 */
package weltaria.pma.ui.init.auth.entersmscode

import ic.graphics.color.Color
import ic.gui.view.container.empty.touch.ClickableView

internal class ClickableWithAction(
    private val clickEnabledValue: Boolean,
    private val onClickAction: () -> Unit,
    private val touchExtraRadiusValue: Float,
    private val widthValue: Float,
    private val heightValue: Float,
    private val weightValue: Float,
    private val horizontalAlignValue: Float,
    private val verticalAlignValue: Float,
    private val debugNameValue: String?,
    private val debugColorValue: Color?,
    private val touchDebugNameValue: String?,
) : ClickableView() {
    /**
     * Fixed at construction. EnterSmsCodeView passes true at both call sites.
     */
    override fun isClickEnabled(): Boolean = clickEnabledValue

    /**
     * Runs onClickAction on each primary click.
     */
    override fun onClick() {
        onClickAction.invoke()
    }

    /**
     * EnterSmsCodeView passes res.dim.padding here for the back button and 0f for the resend link.
     */
    override val touchExtraRadius: Float get() = touchExtraRadiusValue
    override val layoutWidth: Float get() = widthValue
    override val layoutHeight: Float get() = heightValue
    override val layoutWeight: Float get() = weightValue
    override val layoutHorizontalAlign: Float get() = horizontalAlignValue
    override val layoutVerticalAlign: Float get() = verticalAlignValue
    override val debugName: String? get() = debugNameValue
    override val debugColor: Color? get() = debugColorValue
    override val touchDebugName: String? get() = touchDebugNameValue

    /**
     * Secondary clicks are always reported as disabled.
     */
    override fun isSecondaryClickEnabled(): Boolean = false

    override fun onSecondaryClick() {}
}
