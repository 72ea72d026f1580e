package weltaria.pma.ui.common.v.view.button

import ic.graphics.color.Color
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import weltaria.pma.ui.res.PmaGuiResources

/**
 * Label of a main button. Its text and colour are read through callbacks on every access rather
 * than fixed at construction.
 */
internal class MainButtonText (

    override val layoutWidth: Float,
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    override val opacity: Float,

    override val textHorizontalAlign: Float,
    override val size: Float,
    private val customFont: Font?,

    private val getText: () -> String,

    override val maxLength: Int,
    override val maxLinesCount: Int,
    override val lineSpacingExtra: Float,
    override val toEllipsize: Boolean,
    override val toUnderscore: Boolean,
    override val toStrikeThrough: Boolean,
    override val spans: List<Span>,
    override val debugName: String?,
    override val debugColor: Color?,

    private val getStyle: () -> MainButtonStyle,
    private val res: PmaGuiResources

) : TextView() {

    /**
     * A null customFont falls back to Font.default.
     */
    override val font get() = this.customFont ?: Font.default

    /**
     * getText is called on each read, so the label can change without building a new view.
     */
    override val text get() = getText()

    /**
     * This mapping must stay in step with the tint in MainButtonIcon, so the label and icon keep
     * one colour per style.
     */
    override val color get() =
        when (getStyle()) {
            MainButtonStyle.Solid -> Color.white
            MainButtonStyle.Outline -> res.clr.content
        }

    /**
     * The label takes no input and cannot be selected.
     */
    override val input get() = null
    override val layoutHeight get() = Float.NEGATIVE_INFINITY
    override val isSelectable get() = false

}
