/*
 * Holds the onboarding pages in order; when the list is empty, the splash controller skips
 * onboarding.
 */
package weltaria.pma.ui.init.onboarding.res

import ic.struct.list.List

data class OnboardingResources(val pages: List<OnboardingPage>)
