/*
 * Groups the callbacks and environment that the views of the three auth screens need: complete
 * profile, phone number entry and SMS code entry.
 */
package weltaria.pma.ui.init.auth.v

import weltaria.pma.ui.init.auth.completeprofile.v.CompleteProfileVCallback
import weltaria.pma.ui.init.auth.phone.v.EnterPhoneNumberVEnv
import weltaria.pma.ui.init.auth.smscode.appear.EnterSmsCodeVCallback

interface AuthAppearanceEnv {
    val completeProfileVCallback: CompleteProfileVCallback
    val enterPhoneNumberVEnv: EnterPhoneNumberVEnv
    val enterSmsCodeVCallback: EnterSmsCodeVCallback
}
