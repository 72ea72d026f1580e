/*
 * The splash controller is either still loading or blocked by maintenance, carrying the config to
 * display.
 */
package weltaria.pma.ui.init.splash.c

import weltaria.pma.model.config.MaintenanceConfig

sealed class SplashCState {

	object Loading : SplashCState()

	data class UnderMaintenance(val config: MaintenanceConfig) : SplashCState()

}
