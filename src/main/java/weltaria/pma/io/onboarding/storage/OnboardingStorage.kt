/*
 * Declares a mutable onboarding flag that implementations expose under the Mutable contract.
 */
package weltaria.pma.io.onboarding.storage

import ic.ifaces.mutable.Mutable

interface OnboardingStorage : Mutable {

    var isOnboardingPassed: Boolean
}
