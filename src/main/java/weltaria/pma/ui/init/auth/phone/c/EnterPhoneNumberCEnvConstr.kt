/*
 * Builds EnterPhoneNumberCEnv instances either from separate lambdas or from an AuthCEnv plus an
 * SMS-code callback.
 */
package weltaria.pma.ui.init.auth.phone.c

import weltaria.pma.io.auth.AuthApi
import weltaria.pma.ui.init.auth.c.AuthCEnv
import weltaria.pma.ui.res.PmaResources

fun EnterPhoneNumberCEnv(
    getPmaResources: () -> PmaResources,
    getAuthApi: () -> AuthApi,
    goToEnterSmsCode: (phoneNumber: String) -> Unit,
    goToTerms: () -> Unit,
    goToPrivacyPolicy: () -> Unit,
) : EnterPhoneNumberCEnv =
    object : EnterPhoneNumberCEnv {
        // Getters call the supplier on every access, so a resource or API swapped behind the
        // lambda is picked up without rebuilding the env.
        override val resources: PmaResources get() = getPmaResources()
        override val authApi: AuthApi get() = getAuthApi()
        override fun goToEnterSmsCode(phoneNumber: String) = goToEnterSmsCode.invoke(phoneNumber)
        override fun goToTerms() { goToTerms.invoke() }
        override fun goToPrivacyPolicy() { goToPrivacyPolicy.invoke() }
    }

fun EnterPhoneNumberCEnv(
    authCEnv: AuthCEnv,
    goToEnterSmsCode: (phoneNumber: String) -> Unit,
) : EnterPhoneNumberCEnv =
    object : EnterPhoneNumberCEnv {
        // Resources, API, terms and privacy all defer to authCEnv on each call; only the SMS-code
        // navigation comes from the separate lambda.
        override val resources: PmaResources get() = authCEnv.pmaResources
        override val authApi: AuthApi get() = authCEnv.authApi
        override fun goToEnterSmsCode(phoneNumber: String) = goToEnterSmsCode.invoke(phoneNumber)
        override fun goToTerms() = authCEnv.goToTerms()
        override fun goToPrivacyPolicy() = authCEnv.goToPrivacyPolicy()
    }
