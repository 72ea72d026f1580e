/*
 * Adapts the callback to a plain text-change function, passing each new SMS code text to it
 * unchanged.
 */
package weltaria.pma.ui.init.auth.entersmscode

import weltaria.pma.ui.init.auth.smscode.appear.EnterSmsCodeVCallback

internal class NotifySmsCodeTextChanged (
    private val receiver: EnterSmsCodeVCallback,
) : (String) -> Unit {

    override fun invoke(text: String) =
        receiver.notifySmsCodeTextChanged(text)

}
