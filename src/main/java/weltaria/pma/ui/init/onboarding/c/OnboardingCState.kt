/*
 * Holds the onboarding controller's state, which is the zero-based index of the page shown,
 * starting at the first page.
 */
package weltaria.pma.ui.init.onboarding.c

data class OnboardingCState(
    val pageIndex: Int = 0,
) {
    companion object
}
