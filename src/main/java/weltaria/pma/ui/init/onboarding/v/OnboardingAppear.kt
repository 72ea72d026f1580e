/*
 * The onboarding view holds an OnboardingAppearState and can show a connection or server error
 * toast.
 */
package weltaria.pma.ui.init.onboarding.v

import ic.ifaces.stateful.SetState

interface OnboardingAppear : SetState<OnboardingAppearState> {

	fun showConnectionErrorToast()

	fun showServerErrorToast()

}
