/*
 * Tells whether the current state carries an error, reading the state afresh on each call.
 */
package weltaria.pma.ui.init.auth.entersmscode

import weltaria.pma.ui.init.auth.smscode.appear.EnterSmsCodeVState

internal class HasErrorGetter (
    private val getState: () -> EnterSmsCodeVState,
) : () -> Boolean {

    override fun invoke() =
        getState().error != null

}
