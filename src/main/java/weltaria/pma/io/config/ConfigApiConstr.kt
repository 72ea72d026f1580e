/*
 * Builds a ConfigApi whose getMaintenanceConfig calls the supplied lambda on each call and returns
 * its result.
 */
package weltaria.pma.io.config

import weltaria.pma.model.config.MaintenanceConfig

fun ConfigApi(
	getMaintenanceConfig: () -> MaintenanceConfig?
): ConfigApi {
	
	class ConfigApiImpl : ConfigApi() {
		
		override fun getMaintenanceConfig(): MaintenanceConfig? {
			return getMaintenanceConfig.invoke()
		}
		
	}
	
	return ConfigApiImpl()
}
