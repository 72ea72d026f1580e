/*
 * Builds an OnboardingAppear from plain functions, so callers supply the view behaviour without
 * subclassing. The state getter runs on every read, so the state is never cached here.
 */
package weltaria.pma.ui.init.onboarding.v

fun OnboardingAppear(
	getState: () -> OnboardingAppearState,
	setState: (OnboardingAppearState) -> Unit,
	showConnectionErrorToast: () -> Unit,
	showServerErrorToast: () -> Unit
) = object : OnboardingAppear {

	override val state get() = getState()

	override fun setState(state: OnboardingAppearState) = setState(state)

	override fun showConnectionErrorToast() = showConnectionErrorToast()

	override fun showServerErrorToast() = showServerErrorToast()

}
