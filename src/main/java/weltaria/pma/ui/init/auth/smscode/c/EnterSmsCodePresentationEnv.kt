/*
 * Dependencies the SMS-code presentation needs: phone number, resources, auth API and three
 * navigation exits.
 */
package weltaria.pma.ui.init.auth.smscode.c

import weltaria.pma.io.auth.AuthApi
import weltaria.pma.model.profile.Profile
import weltaria.pma.ui.res.PmaResources

interface EnterSmsCodePresentationEnv {

	val phoneNumber: String

	val resources: PmaResources

	val authApi : AuthApi

	fun goToCompleteProfile(profile: Profile)

	fun goToMainScreen()

	fun goBack()

}
