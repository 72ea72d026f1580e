/*
 * Declares what the onboarding presenter needs from outside: resources, profile, config and
 * onboarding storage access, plus actions to close the app, open authentication or show the
 * maintenance screen.
 */
package weltaria.pma.ui.init.onboarding.c

import weltaria.pma.io.config.ConfigApi
import weltaria.pma.io.onboarding.storage.OnboardingStorage
import weltaria.pma.io.profile.ProfileApi
import weltaria.pma.model.config.MaintenanceConfig
import weltaria.pma.ui.res.PmaResources

interface OnboardingPresentEnv {
    val resources: PmaResources
    val profileApi: ProfileApi
    val configApi: ConfigApi
    val onboardingStorage: OnboardingStorage
    fun closeApp()
    fun goToAuth()
    fun goToUnderMaintenance(config: MaintenanceConfig)
}
