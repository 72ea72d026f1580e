/*
 * Builds a SplashCEnv from functions. Every property calls its getter on each read, so resources,
 * APIs and storage are looked up at use time rather than captured once.
 */
package weltaria.pma.ui.init.splash.c

import weltaria.pma.io.config.ConfigApi
import weltaria.pma.io.onboarding.storage.OnboardingStorage
import weltaria.pma.io.profile.ProfileApi
import weltaria.pma.model.profile.Profile
import weltaria.pma.ui.res.PmaResources

/**
 * The parameter order differs from the interface: goToCompleteProfile comes before goToMain, so
 * positional callers must follow this order.
 */
fun SplashCEnv(
	getResources: () -> PmaResources,
	getProfileApi: () -> ProfileApi,
	getConfigApi: () -> ConfigApi,
	getOnboardingStorage: () -> OnboardingStorage,
	goToAuth: () -> Unit,
	goToCompleteProfile: (Profile) -> Unit,
	goToMain: () -> Unit,
	goToOnboarding: () -> Unit,
	openPhoneDialer: (String) -> Unit
) = object : SplashCEnv {

	override val resources get() = getResources()

	override val profileApi get() = getProfileApi()

	override val configApi get() = getConfigApi()

	override val onboardingStorage get() = getOnboardingStorage()

	override fun goToAuth() = goToAuth()

	override fun goToMain() = goToMain()

	override fun goToOnboarding() = goToOnboarding()

	override fun openPhoneDialer(phoneNumber: String) = openPhoneDialer(phoneNumber)

	override fun goToCompleteProfile(profile: Profile) = goToCompleteProfile(profile)

}
