/*
 * A text view for a main button label whose colour matches the button style: white on solid and
 * the content colour on outline. Most text settings come through the constructor.
 */
package weltaria.pma.ui.init.auth.entersmscode

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List

import weltaria.pma.ui.common.v.view.button.MainButtonStyle
import weltaria.pma.ui.res.PmaGuiResources

internal class ButtonText (

    override val layoutWidth: Float,
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val opacity: Float,
    override val textHorizontalAlign: Float,
    override val size: Float,
    font: Font?,
    override val maxLength: Int,
    override val maxLinesCount: Int,
    override val lineSpacingExtra: Float,
    override val toEllipsize: Boolean,
    override val toUnderscore: Boolean,
    override val toStrikeThrough: Boolean,
    override val spans: List<Span>,
    override val debugName: String?,
    override val debugColor: Color?,

    private val res: PmaGuiResources,
    override val text: String,
    private val style: MainButtonStyle,

) : TextView() {

    /**
     * A null font falls back to the default font, so callers can pass null to mean no custom font.
     */
    override val font = font ?: Font.default

    /**
     * Computed on each read, so the label colour follows the current resource colour.
     */
    override val color get() = when (style) {
        MainButtonStyle.Solid -> Color.white
        MainButtonStyle.Outline -> res.clr.content
    }

    /**
     * The label is display-only: it takes no input, and below it is also made not selectable.
     */
    override val input = null

    override val layoutHeight = Float.NEGATIVE_INFINITY

    override val isSelectable = false

}
