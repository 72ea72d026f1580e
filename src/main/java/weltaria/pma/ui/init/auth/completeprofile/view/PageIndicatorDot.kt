/*
 * Draws one page indicator dot as a card around a sized child. When the dot's index matches the
 * current step, the dot is filled and fully outlined. Otherwise it is white with a faint outline.
 */
package weltaria.pma.ui.init.auth.completeprofile.view

import ic.graphics.color.Color
import ic.graphics.color.ext.copy
import ic.gui.view.View
import ic.gui.view.card.CardView
import weltaria.pma.ui.init.auth.completeprofile.v.CompleteProfileVState
import weltaria.pma.ui.res.PmaGuiResources

class PageIndicatorDot(
    private val dotChild: View,
    private val pageIndex: Long,
    private val res: PmaGuiResources,
    private val getState: () -> CompleteProfileVState
) : CardView() {
    override val layoutWidth: Float get() = dotChild.layoutWidth
    override val layoutHeight: Float get() = dotChild.layoutHeight
    override val layoutWeight: Float get() = 1f
    override val layoutHorizontalAlign: Float get() = dotChild.layoutHorizontalAlign
    override val layoutVerticalAlign: Float get() = dotChild.layoutVerticalAlign
    override val opacity: Float get() = 1f
    override val elevation: Float get() = 0f
    override val shadowOpacity: Float get() = 1f
    override val inset: Float get() = 0f
    override val blurRadius: Float get() = 0f
    override val subview: View get() = dotChild

    /**
     * For example, in the City step only the dot with index 1 is filled with the title content
     * color.
     */
    override val backgroundColor: Color get() =
        if (pageIndex == currentPageIndex()) res.clr.titleContent else Color.White

    override val outlineThickness: Float get() = 1f
    override val outlineDashLength: Float get() = 0f
    /**
     * Outlines of inactive dots keep the title content color at 0.3 alpha.
     */
    override val outlineColor: Color get() =
        if (pageIndex == currentPageIndex()) res.clr.titleContent else res.clr.titleContent.copy(alpha = 0.3F)

    override val topLeftCornerRadius: Float get() = 4f
    override val topRightCornerRadius: Float get() = 4f
    override val bottomLeftCornerRadius: Float get() = 4f
    override val bottomRightCornerRadius: Float get() = 4f

    /**
     * Maps each step to its position. The when has no else branch, so adding a new state subtype
     * will not compile until that subtype is mapped here.
     */
    private fun currentPageIndex(): Long = when (getState()) {
        is CompleteProfileVState.PersonalInfo -> 0L
        is CompleteProfileVState.City -> 1L
        is CompleteProfileVState.Address -> 2L
    }
}
