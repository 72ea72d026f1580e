/*
 * Everything the splash controller needs from outside: resources, the profile and config APIs,
 * onboarding storage, and the screens it can navigate to.
 */
package weltaria.pma.ui.init.splash.c

import weltaria.pma.io.config.ConfigApi
import weltaria.pma.io.onboarding.storage.OnboardingStorage
import weltaria.pma.io.profile.ProfileApi
import weltaria.pma.model.profile.Profile
import weltaria.pma.ui.res.PmaResources

interface SplashCEnv {

	val resources: PmaResources

	val profileApi: ProfileApi

	val configApi: ConfigApi

	val onboardingStorage: OnboardingStorage

	fun goToAuth()

	fun goToMain()

	fun goToOnboarding()

	fun openPhoneDialer(phoneNumber: String)

	fun goToCompleteProfile(profile: Profile)

}
