/*
 * Builds a TextView whose text, styling and layout values are fixed at construction. Most
 * arguments pass straight into final overrides, while three properties are computed instead of
 * passed in: the font falls back to Font.default when null, input is always null, and layoutHeight
 * is always Float.NEGATIVE_INFINITY.
 */
package weltaria.pma.ui.bills.bill.details.v.view

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

class ItemViewTextA(
    layoutWidth: Float,
    layoutWeight: Float,
    layoutHorizontalAlign: Float,
    layoutVerticalAlign: Float,
    opacity: Float,
    textHorizontalAlign: Float,
    size: Float,
    font: Font?,
    color: Color,
    text: String,
    maxLength: Int,
    maxLinesCount: Int,
    lineSpacingExtra: Float,
    toEllipsize: Boolean,
    toUnderscore: Boolean,
    toStrikeThrough: Boolean,
    spans: List<Span>,
    isSelectable: Boolean,
    debugName: String,
    debugColor: Color?
) : TextView() {
    final override val layoutWidth: Float = layoutWidth
    final override val layoutWeight: Float = layoutWeight
    final override val layoutHorizontalAlign: Float = layoutHorizontalAlign
    final override val layoutVerticalAlign: Float = layoutVerticalAlign
    final override val opacity: Float = opacity
    final override val textHorizontalAlign: Float = textHorizontalAlign
    final override val size: Float = size
    /**
     * Keeps the nullable argument apart so the non-null font override can apply the fallback each
     * time it is read.
     */
    private val fontOrNull: Font? = font
    // Falls back to the default font when none was given
    final override val font: Font get() { return fontOrNull ?: Font.default }
    final override val color = color
    final override val text: String = text
    final override val maxLength: Int = maxLength
    final override val maxLinesCount: Int = maxLinesCount
    final override val lineSpacingExtra: Float = lineSpacingExtra
    final override val toEllipsize: Boolean = toEllipsize
    final override val toUnderscore: Boolean = toUnderscore
    final override val toStrikeThrough: Boolean = toStrikeThrough
    final override val spans: List<Span> = spans
    final override val isSelectable: Boolean = isSelectable
    final override val debugName: String = debugName
    final override val debugColor = debugColor
    /**
     * No input is attached; the Nothing? type allows only null here.
     */
    final override val input: Nothing? get() { return null }
    /**
     * Height has no constructor argument; this fixed NEGATIVE_INFINITY is returned on every read,
     * and its effect is left to TextView's layout code.
     */
    final override val layoutHeight: Float get() { return Float.NEGATIVE_INFINITY }
}
