/*
 * Holds the auth flow's current step. Each variant wraps the nested controller state for that
 * step, letting AuthC branch with an exhaustive when.
 */
package weltaria.pma.ui.init.auth.c

import weltaria.pma.model.profile.Profile
import weltaria.pma.ui.init.auth.completeprofile.c.CompleteProfileCState
import weltaria.pma.ui.init.auth.phone.c.EnterPhoneNumberCState
import weltaria.pma.ui.init.auth.smscode.c.EnterSmsCodePresentationState

sealed class AuthCState {
    data class EnterPhoneNumber(
        val enterPhoneNumberCState: EnterPhoneNumberCState
    ) : AuthCState() {
        /**
         * Starts the phone step from EnterPhoneNumberCState defaults.
         */
        constructor(): this(EnterPhoneNumberCState())
    }
    data class EnterSmsCode(
        val enterSmsCodePresentationState: EnterSmsCodePresentationState
    ) : AuthCState()
    data class CompleteProfile(
        val completeProfileCState: CompleteProfileCState
    ) : AuthCState() {
        /**
         * Wraps a profile in a fresh CompleteProfileCState.
         */
        constructor(profile: Profile) : this(CompleteProfileCState(profile))
    }

    companion object
}
