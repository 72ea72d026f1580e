/*
 * Wraps the callback as a no-argument action, so a press on the main button reports through
 * notifyClickNext.
 */
package weltaria.pma.ui.init.auth.completeprofile.view

import weltaria.pma.ui.init.auth.completeprofile.v.CompleteProfileVCallback

class NextClick(private val callback: CompleteProfileVCallback) : () -> Unit {
    override fun invoke() { callback.notifyClickNext() }
}
