/*
 * Provides the button's touch target. It fills its container, runs the given action on click, and
 * accepts clicks only while the next-button state is Active.
 */
package weltaria.pma.ui.init.auth.completeprofile.view

import ic.gui.align.center
import ic.gui.view.container.empty.touch.ClickableView
import weltaria.pma.ui.common.v.ButtonVState
import weltaria.pma.ui.init.auth.completeprofile.v.CompleteProfileVState

class MainButtonClick(
    private val onClickAction: () -> Unit,
    private val getState: () -> CompleteProfileVState
) : ClickableView() {
    override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
    override val layoutHeight: Float get() = Float.POSITIVE_INFINITY
    override val layoutWeight: Float get() = 1f
    override val layoutHorizontalAlign: Float get() = center
    override val layoutVerticalAlign: Float get() = center
    /**
     * Checked against the current state on each call, so Inactive and Waiting both block the
     * action. Secondary clicks are always refused.
     */
    override fun isClickEnabled(): Boolean = getState().nextButtonState is ButtonVState.Active
    override fun isSecondaryClickEnabled(): Boolean = false
    override fun onClick() { onClickAction() }
    override fun onSecondaryClick() {}
}
