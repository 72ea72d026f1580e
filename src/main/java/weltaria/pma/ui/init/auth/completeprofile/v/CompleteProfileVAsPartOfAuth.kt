/*
 * Backs the profile view with the auth view's state. Reading unwraps the CompleteProfile variant.
 * Writing wraps the value in a new CompleteProfile state, but only while the view is enabled.
 */
package weltaria.pma.ui.init.auth.completeprofile.v

import weltaria.pma.ui.init.auth.v.AuthV
import weltaria.pma.ui.init.auth.v.AuthVState

abstract class CompleteProfileVAsPartOfAuth : CompleteProfileV {

    protected abstract val authV: AuthV
    protected abstract val isEnabled : Boolean

    /**
     * The cast throws if the auth view currently holds any other variant.
     */
    override val state
        get() = (authV.state as AuthVState.CompleteProfile).completeProfileVState
    override fun setState(value: CompleteProfileVState) {
            // When disabled, the write is dropped and the auth state stays as it was.
            if (isEnabled) {
                authV.setState(
                    AuthVState.CompleteProfile(
                        completeProfileVState = value
                    ),
                    Unit
                )
            }
        }
}
