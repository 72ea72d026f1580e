/*
 * What the onboarding view reports upward: back, next and skip clicks, current page changes, plus
 * app resources.
 */
package weltaria.pma.ui.init.onboarding.v

import weltaria.pma.ui.res.PmaResources

interface OnboardingVEnv {

	val res: PmaResources

	fun notifyClickBack()

	fun notifyClickNext()

	fun notifyClickSkip()

	fun notifyCurrentPageChanged(pageIndex: Int)

}
