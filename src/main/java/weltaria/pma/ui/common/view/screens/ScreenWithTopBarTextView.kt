/*
 * Shows a single non-selectable line of text whose content comes from textProvider, while all
 * styling and layout values are fixed at construction. Because text is a getter, the provider is
 * invoked on every read, so the displayed string can change without rebuilding the view whenever
 * the text is read again. Input is always null.
 */
package weltaria.pma.ui.common.view.screens

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

internal class ScreenWithTopBarTextView(
    layoutWidth: Float,
    layoutWeight: Float,
    layoutHorizontalAlign: Float,
    layoutVerticalAlign: Float,
    opacity: Float,
    textHorizontalAlign: Float,
    size: Float,
    font: Font?,
    color: Color,
    private val textProvider: () -> String,
    maxLength: Int,
    maxLinesCount: Int,
    lineSpacingExtra: Float,
    toEllipsize: Boolean,
    toUnderscore: Boolean,
    toStrikeThrough: Boolean,
    spans: List<Span>,
    debugName: String,
    debugColor: Color?,
) : TextView() {

    /**
     * Every instance uses Float.NEGATIVE_INFINITY as its height, and the constructor has no height
     * parameter.
     */
    override val layoutHeight: Float         = Float.NEGATIVE_INFINITY
    override val layoutWidth: Float          = layoutWidth
    override val layoutWeight: Float         = layoutWeight
    override val layoutHorizontalAlign: Float = layoutHorizontalAlign
    override val layoutVerticalAlign: Float  = layoutVerticalAlign
    override val opacity: Float              = opacity

    override val isSelectable: Boolean = false

    override val textHorizontalAlign: Float  = textHorizontalAlign
    override val size: Float                 = size
    /**
     * A null font argument is replaced by Font.default, so this property is never null.
     */
    override val font: Font                  = font ?: Font.default
    override val color: Color                = color
    override val maxLength: Int              = maxLength
    override val maxLinesCount: Int          = maxLinesCount
    override val lineSpacingExtra: Float     = lineSpacingExtra
    override val toEllipsize: Boolean        = toEllipsize
    override val toUnderscore: Boolean       = toUnderscore
    override val toStrikeThrough: Boolean    = toStrikeThrough
    override val spans: List<Span>           = spans
    override val debugName: String?          = debugName
    override val debugColor: Color?          = debugColor

    /**
     * The provider's result is returned unchanged, with no trailing space added and no null check.
     */
    override val text: String get() = textProvider()
    /**
     * This view never takes input, so input is always null.
     */
    override val input: Nothing? get() = null
}
