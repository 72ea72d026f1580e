package weltaria.pma.ui.common.v.view.button

import ic.gui.view.container.empty.touch.ClickableView
import weltaria.pma.ui.common.v.ButtonVState

class MainButtonClickable(
    private val onClickAction: () -> Unit,
    override val layoutWidth: Float,
    override val layoutHeight: Float,
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    private val state: ButtonVState,
) : ClickableView() {

    /**
     * Clicks are enabled only in the Active state. Secondary clicks are always disabled.
     */
    override val isClickEnabled: Boolean get() = state is ButtonVState.Active
    override fun onClick() { onClickAction() }

    override val isSecondaryClickEnabled: Boolean get() = false
    override fun onSecondaryClick() {}

}
