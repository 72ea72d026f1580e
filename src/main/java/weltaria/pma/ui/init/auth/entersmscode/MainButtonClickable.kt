/*
 * Handles taps on the main button. Taps are accepted only while the state's next button is Active,
 * and a tap hides the keyboard before telling the callback to go to the next step.
 */
package weltaria.pma.ui.init.auth.entersmscode

import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.window.scope.WindowScope
import weltaria.pma.ui.common.v.ButtonVState
import weltaria.pma.ui.init.auth.smscode.appear.EnterSmsCodeVCallback
import weltaria.pma.ui.init.auth.smscode.appear.EnterSmsCodeVState

class MainButtonClickable(
    override val layoutWidth: Float,
    override val layoutHeight: Float,
    override val layoutWeight: Float,
    override val layoutHorizontalAlign: Float,
    override val layoutVerticalAlign: Float,
    private val windowScope: WindowScope,
    private val callback: EnterSmsCodeVCallback,
    private val state: () -> EnterSmsCodeVState,
): ClickableView() {

    override fun isClickEnabled() = state().nextButtonState is ButtonVState.Active

    override fun onClick() {
        // The keyboard is hidden first, so it is already closed when the callback reacts.
        windowScope.hideKeyboard()
        callback.notifyClickNext()
    }

    override fun isSecondaryClickEnabled() = false

    override fun onSecondaryClick() {}

}
