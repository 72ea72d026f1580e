/*
 * Base resource contract: strings are required, and onboarding resources default to null.
 */
package weltaria.pma.ui.res

import weltaria.pma.ui.init.onboarding.res.OnboardingResources
import weltaria.pma.ui.res.str.PmaStringResources

interface PmaResources {

    val str: PmaStringResources

    val onboardingResources: OnboardingResources? get() = null

}
