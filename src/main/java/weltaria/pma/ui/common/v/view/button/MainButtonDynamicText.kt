/*
 * Draws a single button label whose text comes from textProvider, while font, size, alignment and
 * layout stay fixed. Color follows MainButtonStyle the same way MainButtonText and MainButtonIcon
 * do: white for Solid, res.clr.content for Outline.
 */
package weltaria.pma.ui.common.v.view.button

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import weltaria.pma.ui.res.PmaGuiResources

class MainButtonDynamicText(
    private val textProvider: () -> String,
    private val style: MainButtonStyle,
    private val res: PmaGuiResources,
) : TextView() {

    /**
     * Calls textProvider on every read, so the label shows what the provider returns at that
     * moment, not a value captured at construction.
     */
    override val text: String get() = textProvider()

    override val font: Font = res.fnt.w600
    override val size: Float = 16F

    override val textHorizontalAlign = left
    override val layoutWidth = Float.NEGATIVE_INFINITY
    override val layoutWeight = 1f
    override val layoutHeight = Float.NEGATIVE_INFINITY
    override val layoutHorizontalAlign = center
    override val layoutVerticalAlign = center
    override val opacity = 1f

    /**
     * Length and line limits sit at Int.MAX_VALUE and ellipsizing is off, so none of these
     * settings shortens the label.
     */
    override val maxLength = Int.MAX_VALUE
    override val maxLinesCount = Int.MAX_VALUE
    override val lineSpacingExtra = 0F
    override val toEllipsize = false
    override val toUnderscore = false
    override val toStrikeThrough = false
    override val spans: List<Span> = List()

    override val debugName: String? = null
    override val debugColor: Color? = null

    override val input: Nothing? get() = null
    override val isSelectable = false

    override val color: Color get() {
        return when (style) {
            MainButtonStyle.Solid -> Color.white
            MainButtonStyle.Outline -> res.clr.content
        }
    }

}
