/*
 * Shows the subtitle under the screen title at size 14, in the w400 font and the inactive title
 * color. It has no length, line or ellipsis limits.
 */
package weltaria.pma.ui.init.auth.completeprofile.view

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.font.Font
import ic.gui.view.simple.text.TextView
import ic.gui.view.simple.text.span.Span
import ic.struct.list.List
import weltaria.pma.ui.init.auth.completeprofile.v.CompleteProfileVState
import weltaria.pma.ui.res.PmaGuiResources

class SubtitleText(
    private val res: PmaGuiResources,
    private val getState: () -> CompleteProfileVState
) : TextView() {
    /**
     * Font and color are plain vals, fixed when the view is built, unlike the getter properties
     * below.
     */
    override val font: Font = res.fnt.w400
    override val color: Color = res.clr.titleContentInactive
    override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
    override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
    override val layoutWeight: Float get() = 1F
    override val layoutHorizontalAlign: Float get() = center
    override val layoutVerticalAlign: Float get() = center
    override val opacity: Float get() = 1F
    /**
     * The text is left aligned inside a view that takes the full available width.
     */
    override val textHorizontalAlign: Float get() = left
    override val size: Float get() = 14F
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
     * Only the PersonalInfo step shows enterPersonalData. City and Address both show enterAddress.
     */
    override val text: String get() = res.run {
        if (getState() is CompleteProfileVState.PersonalInfo) str.enterPersonalData else str.enterAddress
    }
}
