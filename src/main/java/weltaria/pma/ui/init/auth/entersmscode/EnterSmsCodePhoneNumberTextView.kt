/*
 * A text view that shows the phoneNumberText of an EnterSmsCodeVState, read through the getState
 * callback instead of taken as a fixed string. Styling, layout and debug fields come from the
 * constructor. Input is always null, the height is fixed and text selection is always off.
 */
package weltaria.pma.ui.init.auth.entersmscode

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import weltaria.pma.ui.init.auth.smscode.appear.EnterSmsCodeVState

private class EnterSmsCodePhoneNumberTextView(
    override val layoutWidth: Float,
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val opacity: Float,
    override val textHorizontalAlign: Float,
    override val size: Float,
    private val customFont: Font?,
    override val color: Color,
    override val maxLength: Int,
    override val maxLinesCount: Int,
    override val lineSpacingExtra: Float,
    override val toEllipsize: Boolean,
    override val toUnderscore: Boolean,
    override val toStrikeThrough: Boolean,
    override val spans: List<Span>,
    override val debugName: String,
    override val debugColor: Color?,
    private val getState: () -> EnterSmsCodeVState,
) : TextView() {

    override val input: Nothing? get() = null
    /**
     * A null customFont falls back to Font.default, and customFont cannot change after
     * construction.
     */
    override val font: Font get() = customFont ?: Font.default
    override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY

    /**
     * This is a getter, so each read calls getState() again and returns the current
     * phoneNumberText, not a value captured when the view was built.
     */
    override val text get() = getState().phoneNumberText

    override val isSelectable get() = false

}
