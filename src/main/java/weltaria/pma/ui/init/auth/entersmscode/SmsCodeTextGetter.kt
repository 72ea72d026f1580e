/*
 * Reads the current SMS code text from a fresh state on every call.
 */
package weltaria.pma.ui.init.auth.entersmscode

import weltaria.pma.ui.init.auth.smscode.appear.EnterSmsCodeVState

internal class SmsCodeTextGetter (
    private val getState: () -> EnterSmsCodeVState,
) : () -> String {

    override fun invoke() =
        getState().smsCodeText

}
