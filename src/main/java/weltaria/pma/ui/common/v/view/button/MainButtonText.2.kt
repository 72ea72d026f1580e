package weltaria.pma.ui.common.v.view.button

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import weltaria.pma.ui.res.PmaGuiResources

/**
 * Height is not a parameter. Only width, weight and alignment are configurable here.
 */
internal class MainButtonText(
    private val width: Float,
    private val weight: Float,
    private val horizontalAlign: Float,
    private val verticalAlign: Float,
    opacity: Float,
    textHorizontalAlign: Float,
    size: Float,
    private val customFont: Font?,
    maxLength: Int,
    maxLinesCount: Int,
    lineSpacingExtra: Float,
    toEllipsize: Boolean,
    toUnderscore: Boolean,
    toStrikeThrough: Boolean,
    spans: List<Span>,
    debugName: String,
    debugColor: Color?,
    private val res: PmaGuiResources,
    text: String,
    private val style: MainButtonStyle,
) : TextView() {

    override val layoutWidth get() = width

    override val layoutWeight get() = weight

    override val layoutHorizontalAlign get() = horizontalAlign

    override val layoutVerticalAlign get() = verticalAlign

    override val opacity = opacity

    override val textHorizontalAlign = textHorizontalAlign

    override val size = size

    /**
     * A null customFont falls back to Font.default.
     */
    override val font get() = customFont ?: Font.default

    override val maxLength = maxLength

    override val maxLinesCount = maxLinesCount

    override val lineSpacingExtra = lineSpacingExtra

    override val toEllipsize = toEllipsize

    override val toUnderscore = toUnderscore

    override val toStrikeThrough = toStrikeThrough

    override val spans = spans

    override val debugName = debugName

    override val debugColor = debugColor

    /**
     * Style is a plain value, not a lambda as in MainButtonCard, so a style change needs a new
     * instance. White matches the Solid card fill, and content colour matches Outline.
     */
    override val color get() = when (style) {
        MainButtonStyle.Solid -> Color.white
        MainButtonStyle.Outline -> res.clr.content
    }

    override val text = text

    override val input: Nothing? get() = null

    override val layoutHeight get() = Float.NEGATIVE_INFINITY

    override val isSelectable get() = false

}
