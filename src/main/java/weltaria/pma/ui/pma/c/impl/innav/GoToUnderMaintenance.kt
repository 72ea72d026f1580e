/*
 * Replaces the PmaC state with a maintenance splash built from the config; no current state is
 * passed, unlike the Terms or voting states.
 */
package weltaria.pma.ui.pma.c.impl.innav

import weltaria.pma.model.config.MaintenanceConfig
import weltaria.pma.ui.init.splash.c.SplashCState
import weltaria.pma.ui.pma.c.PmaC
import weltaria.pma.ui.pma.c.PmaCState

internal fun PmaC.goToUnderMaintenance(config: MaintenanceConfig) {
	setState(PmaCState.Splash(splashCState = SplashCState.UnderMaintenance(config)), Unit)
}
