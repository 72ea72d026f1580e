/*
 * Lists the three auth screens as a sealed hierarchy, where each case wraps the view state of one
 * screen, so exactly one screen's state is held at a time.
 */
package weltaria.pma.ui.init.auth.v

import weltaria.pma.ui.init.auth.completeprofile.v.CompleteProfileVState
import weltaria.pma.ui.init.auth.phone.v.EnterPhoneNumberVState
import weltaria.pma.ui.init.auth.smscode.appear.EnterSmsCodeVState

sealed class AuthVState {
    data class EnterPhoneNumber (val enterPhoneNumberVState: EnterPhoneNumberVState): AuthVState()
    data class EnterSmsCode (val enterSmsCodeVState: EnterSmsCodeVState): AuthVState()
    data class CompleteProfile (val completeProfileVState: CompleteProfileVState): AuthVState()
}
