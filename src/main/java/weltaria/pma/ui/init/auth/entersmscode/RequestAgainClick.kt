/*
 * Wraps the callback as a no-argument action that reports a click on request-again.
 */
package weltaria.pma.ui.init.auth.entersmscode

import weltaria.pma.ui.init.auth.smscode.appear.EnterSmsCodeVCallback

internal class RequestAgainClick (
    private val receiver: EnterSmsCodeVCallback,
) : () -> Unit {

    override fun invoke() =
        receiver.notifyClickRequestAgain()

}
