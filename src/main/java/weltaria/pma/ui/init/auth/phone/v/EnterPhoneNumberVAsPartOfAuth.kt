/*
 * Routes this screen's view state through the shared AuthV by wrapping it in
 * AuthVState.EnterPhoneNumber.
 */
package weltaria.pma.ui.init.auth.phone.v

import weltaria.pma.ui.init.auth.v.AuthV
import weltaria.pma.ui.init.auth.v.AuthVState

abstract class EnterPhoneNumberVAsPartOfAuth : EnterPhoneNumberV {
    protected abstract val authV : AuthV
    protected abstract val isEnabled : Boolean

    override fun setState(state: EnterPhoneNumberVState) {
        // While disabled, updates are silently dropped.
        if (isEnabled) {
            authV.setState(AuthVState.EnterPhoneNumber(state), Unit)
        }
    }

    /**
     * The cast fails if AuthV shows another step.
     */
    override val state: EnterPhoneNumberVState get() =
        (authV.state as AuthVState.EnterPhoneNumber).enterPhoneNumberVState
}
