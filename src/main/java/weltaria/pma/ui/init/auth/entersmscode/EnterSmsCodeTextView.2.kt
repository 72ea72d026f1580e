package weltaria.pma.ui.init.auth.entersmscode

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

internal class EnterSmsCodeTextView (

    override val layoutWidth: Float,
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val opacity: Float,
    override val textHorizontalAlign: Float,
    override val size: Float,
    font: Font?,
    override val color: Color,
    override val text: String,
    override val maxLength: Int,
    override val maxLinesCount: Int,
    override val lineSpacingExtra: Float,
    override val toEllipsize: Boolean,
    override val toUnderscore: Boolean,
    override val toStrikeThrough: Boolean,
    override val spans: List<Span>,
    override val isSelectable: Boolean,
    override val debugName: String?,
    override val debugColor: Color?,

) : TextView() {

    /**
     * A null font falls back to Font.default, so callers may pass null for the standard face.
     */
    override val font = font ?: Font.default

    /**
     * Display-only text: no input is attached.
     */
    override val input = null

    /**
     * Height is fixed here, not taken from the caller; the timer text in SendAgainCache uses the
     * same value.
     */
    override val layoutHeight = Float.NEGATIVE_INFINITY

}
