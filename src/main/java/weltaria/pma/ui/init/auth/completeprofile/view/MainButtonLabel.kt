/*
 * Renders the main button's caption at size 16 in the w600 font, with no limit on length or lines
 * and no ellipsis. Its color follows the button style and its text follows the current step.
 */
package weltaria.pma.ui.init.auth.completeprofile.view

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import weltaria.pma.ui.common.v.view.button.MainButtonStyle
import weltaria.pma.ui.init.auth.completeprofile.v.CompleteProfileVState
import weltaria.pma.ui.res.PmaGuiResources

class MainButtonLabel(
    private val res: PmaGuiResources,
    private val buttonStyle: MainButtonStyle,
    private val getState: () -> CompleteProfileVState
) : TextView() {
    override val layoutWidth: Float get() = Float.NEGATIVE_INFINITY
    override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
    override val layoutWeight: Float get() = 1F
    override val layoutHorizontalAlign: Float get() = center
    override val layoutVerticalAlign: Float get() = center
    override val opacity: Float get() = 1F
    override val textHorizontalAlign: Float get() = left
    override val size: Float get() = 16F
    /**
     * Font and spans are plain vals, set once at construction. The other properties are getters
     * evaluated on every read.
     */
    override val font: Font = res.fnt.w600
    override val maxLength: Int get() = Int.MAX_VALUE
    override val maxLinesCount: Int get() = Int.MAX_VALUE
    override val lineSpacingExtra: Float get() = 0F
    override val toEllipsize: Boolean get() = false
    override val toUnderscore: Boolean get() = false
    override val toStrikeThrough: Boolean get() = false
    override val spans: List<Span> = List()
    override val debugName: String? get() = null
    override val debugColor: Color? get() = null
    override val input: Nothing? get() = null
    override val isSelectable: Boolean get() = false
    /**
     * Uses the same colors as MainButtonIcon's tint for each style, so the label and the icon
     * always match.
     */
    override val color: Color get() = when (buttonStyle) {
        MainButtonStyle.Solid -> Color.White
        MainButtonStyle.Outline -> res.clr.content
    }
    override val text: String get() = res.run {
        // Only the Address step, the last of the three pages, shows the confirm text. PersonalInfo
        // and City both show continue1.
        if (getState() is CompleteProfileVState.Address) str.confirm else str.continue1
    }
}
