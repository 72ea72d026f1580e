/*
 * A text view whose string, style, layout and selectability are set once through the constructor.
 * It never takes input, and its layout height is always Float.NEGATIVE_INFINITY, whatever values
 * are passed in.
 */
package weltaria.pma.ui.init.auth.entersmscode

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

internal class EnterSmsCodeTextView(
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

    override val input: Nothing? get() = null
    /**
     * A null font argument falls back to Font.default. The choice is made once, when the view is
     * built, and stored in this property.
     */
    override val font: Font = font ?: Font.default
    override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY

}
