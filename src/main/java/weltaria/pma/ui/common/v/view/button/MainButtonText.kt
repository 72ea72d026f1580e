/*
 * Draws a fixed button label whose text is captured once at construction, unlike
 * MainButtonDynamicText. Its 600-weight font, size 16, left text alignment and style-based color
 * match that class.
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

/**
 * MainButtonContent creates a new instance each time its non-waiting branch runs initValue.
 */
class MainButtonText(
    override val text: String,
    private val style: MainButtonStyle,
    private val res: PmaGuiResources,
) : TextView() {

    override val font: Font = res.fnt.w600
    override val size: Float = 16F

    override val textHorizontalAlign = left
    override val layoutWidth = Float.NEGATIVE_INFINITY
    override val layoutWeight = 1f
    override val layoutHeight = Float.NEGATIVE_INFINITY
    override val layoutHorizontalAlign = center
    override val layoutVerticalAlign = center
    override val opacity = 1f

    override val maxLength = Int.MAX_VALUE
    override val maxLinesCount = Int.MAX_VALUE
    override val lineSpacingExtra = 0F
    override val toEllipsize = false
    override val toUnderscore = false
    override val toStrikeThrough = false
    override val spans: List<Span> = List()

    override val debugName: String? = null
    override val debugColor: Color? = null

    /**
     * input is typed Nothing?, so null is the only value it can hold.
     */
    override val input: Nothing? get() = null
    override val isSelectable = false

    /**
     * Computed from style on each read: Color.white for Solid and res.clr.content for Outline, the
     * same colors MainButtonIcon uses as its tint.
     */
    override val color: Color get() {
        return when (style) {
            MainButtonStyle.Solid -> Color.white
            MainButtonStyle.Outline -> res.clr.content
        }
    }

}
