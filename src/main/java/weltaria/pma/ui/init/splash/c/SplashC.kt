/*
 * Decides where app launch goes. Loading routes to onboarding when there are unpassed pages, and
 * otherwise runs the splash flow. UnderMaintenance shows the maintenance screen, and the view
 * calls back here for retry and hotline clicks.
 */
package weltaria.pma.ui.init.splash.c

import ic.design.control.BaseSetStateControllerWithEnv

import weltaria.pma.ui.init.splash.c.impl.performSplash
import weltaria.pma.ui.init.splash.v.SplashV
import weltaria.pma.ui.init.splash.v.SplashVCallback
import weltaria.pma.ui.init.splash.v.SplashVState
import weltaria.pma.ui.res.PmaResources

class SplashC : BaseSetStateControllerWithEnv<SplashV, SplashCState, SplashCEnv>(), SplashVCallback {

	/**
	 * Read through the environment on every access, so it returns whatever the environment
	 * currently supplies.
	 */
	override val res: PmaResources get() = environment.resources

	override fun onSetState(state: SplashCState) {
		when (state) {

			is SplashCState.Loading -> {

				fun goToOnboarding() {
					environment.goToOnboarding()
				}

				fun performSplash() {
					this@SplashC.performSplash()
				}

				val onboardingResources = res.onboardingResources

				// Onboarding is shown only if there are pages and it hasn't been passed yet
				if (
					onboardingResources != null &&
					onboardingResources.pages.count != 0L &&
					!environment.onboardingStorage.isOnboardingPassed
				) {
					goToOnboarding()
				} else {
					performSplash()
				}

			}

			is SplashCState.UnderMaintenance -> subject.setState(
				SplashVState.UnderMaintainance(
					titleText = state.config.title,
					bodyText = state.config.body,
					toShowHotlineButton = state.config.hotlinePhoneNumber != null
				),
				Unit
			)

		}
	}

	/**
	 * Reruns the splash flow directly, without repeating the onboarding check made in Loading.
	 */
	override fun notifyClickTryAgain() {
		performSplash()
	}

	override fun notifyClickHotline() {
		// Holds only in UnderMaintenance with a phone number, the only case where the hotline
		// button is shown.
		val phone = (state as SplashCState.UnderMaintenance).config.hotlinePhoneNumber!!
		environment.openPhoneDialer(phone)
	}

}
