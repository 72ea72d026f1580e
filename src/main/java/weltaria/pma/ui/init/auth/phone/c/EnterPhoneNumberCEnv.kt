/*
 * Lists what the phone-number controller uses: auth API, resources, and navigation to SMS code,
 * terms and privacy.
 */
package weltaria.pma.ui.init.auth.phone.c

import weltaria.pma.io.auth.AuthApi
import weltaria.pma.ui.res.PmaResources

interface EnterPhoneNumberCEnv {
    val authApi: AuthApi
    val resources: PmaResources
    fun goToEnterSmsCode(phoneNumber: String)
    fun goToTerms()
    fun goToPrivacyPolicy()
}
