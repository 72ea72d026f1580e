/*
 * Hands the phone-number child of AuthC an environment built from AuthC's environment and returns
 * that child. The move to SMS-code entry is routed back into AuthC.
 */
package weltaria.pma.ui.init.auth.c.impl

import weltaria.pma.io.auth.AuthApi
import weltaria.pma.ui.init.auth.c.AuthC
import weltaria.pma.ui.init.auth.phone.c.EnterPhoneNumberC
import weltaria.pma.ui.init.auth.phone.c.EnterPhoneNumberCEnv
import weltaria.pma.ui.res.PmaResources

internal fun AuthC.getOpenedEnterPhoneNumberC(): EnterPhoneNumberC {
    val authCEnv = environment
    enterPhoneNumberC.openIfNeeded(
        environment =
        object : EnterPhoneNumberCEnv {
            override val resources: PmaResources get() = authCEnv.pmaResources

            override val authApi: AuthApi get() = authCEnv.authApi

            override fun goToTerms() = authCEnv.goToTerms()
            override fun goToPrivacyPolicy() = authCEnv.goToPrivacyPolicy()
            // Qualified with this@getOpenedEnterPhoneNumberC because an unqualified call would
            // resolve to this override itself and recurse.
            override fun goToEnterSmsCode(phoneNumber: String) = this@getOpenedEnterPhoneNumberC.goToEnterSmsCode(phoneNumber = phoneNumber)
        },
        subject =
        enterPhoneNumberAppearance
    )
    return enterPhoneNumberC
}
