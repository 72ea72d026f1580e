/*
 * Builds an OnboardingPresentEnv from plain lambdas, so a caller can wire up the presenter without
 * declaring a class.
 */
package weltaria.pma.ui.init.onboarding.c

import weltaria.pma.io.config.ConfigApi
import weltaria.pma.io.onboarding.storage.OnboardingStorage
import weltaria.pma.io.profile.ProfileApi
import weltaria.pma.model.config.MaintenanceConfig
import weltaria.pma.ui.res.PmaResources

fun OnboardingPresentEnv(
    getResources: () -> PmaResources,
    getProfileApi: () -> ProfileApi,
    getConfigApi: () -> ConfigApi,
    getOnboardingStorage: () -> OnboardingStorage,
    closeApp: () -> Unit,
    goToAuth: () -> Unit,
    goToUnderMaintenance: (MaintenanceConfig) -> Unit,
) : OnboardingPresentEnv {
    return object : OnboardingPresentEnv {
        /**
         * Each property calls its getter on every read instead of storing the result, so whatever
         * the lambda returns at that moment is what the presenter sees.
         */
        override val resources: PmaResources get() = getResources.invoke()
        override val profileApi: ProfileApi get() = getProfileApi.invoke()
        override val configApi: ConfigApi get() = getConfigApi.invoke()
        override val onboardingStorage: OnboardingStorage get() = getOnboardingStorage.invoke()
        /**
         * Inside these bodies each name refers to the lambda parameter, not to the member
         * function, so each call forwards to the lambda rather than calling itself.
         */
        override fun closeApp() { closeApp.invoke() }
        override fun goToAuth() { goToAuth.invoke() }
        override fun goToUnderMaintenance(config: MaintenanceConfig) { goToUnderMaintenance.invoke(config) }
    }
}
