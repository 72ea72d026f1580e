/*
 * Renders a text view whose layout and text settings all come from constructor values, except its
 * color, which follows the style returned by getStyle. Height is always Float.NEGATIVE_INFINITY
 * and cannot be set through a parameter. A null fontValue falls back to Font.default. getStyle is
 * called on each color read, so the color can switch between Solid and Outline while the text
 * stays as constructed.
 */
package weltaria.pma.ui.common.v.view.button

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import weltaria.pma.ui.res.PmaGuiResources

internal class MainButtonStyledText(

    private val width: Float,
    private val weight: Float,
    private val horizontalAlign: Float,
    private val verticalAlign: Float,
    private val opacityValue: Float,

    private val textHorizontalAlignValue: Float,
    private val sizeValue: Float,
    private val fontValue: Font?,
    private val maxLengthValue: Int,
    private val maxLinesCountValue: Int,
    private val lineSpacingExtraValue: Float,
    private val toEllipsizeValue: Boolean,
    private val toUnderscoreValue: Boolean,
    private val toStrikeThroughValue: Boolean,
    private val spansValue: List<Span>,
    private val debugNameValue: String?,
    private val debugColorValue: Color?,

    private val getStyle: () -> MainButtonStyle,
    private val res: PmaGuiResources,
    private val textValue: String,

) : TextView() {

    override val layoutHorizontalAlign: Float get() = horizontalAlign
    override val layoutVerticalAlign: Float get() = verticalAlign
    override val layoutWidth: Float get() = width
    /**
     * Height is the only layout value with no constructor parameter; the width comes from width.
     */
    override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
    override val layoutWeight: Float get() = weight

    override val opacity: Float get() = opacityValue

    override val isSelectable: Boolean get() = false
    override val input: Nothing? get() = null
    override val text: String get() = textValue
    override val textHorizontalAlign: Float get() = textHorizontalAlignValue
    override val size: Float get() = sizeValue

    /**
     * The null check runs on each read, and a missing font becomes Font.default rather than null.
     */
    override val font: Font get() = fontValue ?: Font.default

    override val maxLength: Int get() = maxLengthValue
    override val maxLinesCount: Int get() = maxLinesCountValue
    override val lineSpacingExtra: Float get() = lineSpacingExtraValue
    override val toEllipsize: Boolean get() = toEllipsizeValue
    override val toUnderscore: Boolean get() = toUnderscoreValue
    override val toStrikeThrough: Boolean get() = toStrikeThroughValue
    override val spans: List<Span> get() = spansValue

    override val debugName: String? get() = debugNameValue
    override val debugColor: Color? get() = debugColorValue

    /**
     * This uses the same Solid-to-white and Outline-to-content mapping as the label in
     * MainButtonContentVal, but the style is asked for again on every read instead of being fixed
     * at construction.
     */
    override val color: Color get() =
        when (getStyle()) {
            MainButtonStyle.Solid -> Color.white
            MainButtonStyle.Outline -> res.clr.content
        }

}
