/*
 * Snapshot the onboarding view renders: back button visibility, current page, next button label
 * and loading indicator.
 */
package weltaria.pma.ui.init.onboarding.v

data class OnboardingAppearState(
	val isBackButtonShown: Boolean,
	val pageIndex: Int,
	val nextButtonText: String,
	val isLoadingIndicatorShown: Boolean
)
