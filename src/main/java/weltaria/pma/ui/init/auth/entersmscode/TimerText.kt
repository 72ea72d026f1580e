/*
 * Shows the countdown from EnterSmsCodeVState as a non-selectable TextView. Every read of text
 * calls the getState lambda, so the string follows the latest state rather than a value captured
 * at construction. Every other style and layout value is fixed by the constructor, except height,
 * which ignores the caller and is always Float.NEGATIVE_INFINITY.
 */
package weltaria.pma.ui.init.auth.entersmscode

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import weltaria.pma.ui.init.auth.smscode.appear.EnterSmsCodeVState

internal class TimerText(
    private val widthValue: Float,
    private val weightValue: Float,
    private val horizontalAlignValue: Float,
    private val verticalAlignValue: Float,
    private val opacityValue: Float,
    private val textHorizontalAlignValue: Float,
    private val sizeValue: Float,
    private val fontValue: Font?,
    private val colorValue: Color,
    private val maxLengthValue: Int,
    private val maxLinesCountValue: Int,
    private val lineSpacingExtraValue: Float,
    private val toEllipsizeValue: Boolean,
    private val toUnderscoreValue: Boolean,
    private val toStrikeThroughValue: Boolean,
    private val spansValue: List<Span>,
    private val debugNameValue: String?,
    private val debugColorValue: Color?,
    private val getStateValue: () -> EnterSmsCodeVState,
) : TextView() {
    override val layoutWidth: Float get() = widthValue

    /**
     * Height has no constructor parameter and is hard-coded, unlike width.
     */
    override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY

    override val layoutWeight: Float get() = weightValue

    override val layoutHorizontalAlign: Float get() = horizontalAlignValue

    override val layoutVerticalAlign: Float get() = verticalAlignValue

    override val opacity: Float get() = opacityValue

    override val textHorizontalAlign: Float get() = textHorizontalAlignValue

    override val size: Float get() = sizeValue

    /**
     * A null font argument falls back to Font.default.
     */
    override val font: Font get() = fontValue ?: Font.default

    override val color: Color get() = colorValue

    /**
     * If timerText is null, the view stays in the layout with an empty string. EnterSmsCodeView
     * shows the resend link in that same state.
     */
    override val text: String get() = getStateValue().timerText ?: ""

    override val maxLength: Int get() = maxLengthValue

    override val maxLinesCount: Int get() = maxLinesCountValue

    override val lineSpacingExtra: Float get() = lineSpacingExtraValue

    override val toEllipsize: Boolean get() = toEllipsizeValue

    override val toUnderscore: Boolean get() = toUnderscoreValue

    override val toStrikeThrough: Boolean get() = toStrikeThroughValue

    override val spans: List<Span> get() = spansValue

    /**
     * Typed Nothing?, so this view never has an input value.
     */
    override val input: Nothing? get() = null

    override val debugName: String? get() = debugNameValue

    override val debugColor: Color? get() = debugColorValue

    override val isSelectable: Boolean get() = false
}
