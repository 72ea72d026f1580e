/*
 * Declares the source of the maintenance configuration, whose single method blocks and may return
 * null or throw.
 */
package weltaria.pma.io.config

import ic.base.annotations.Blocking
import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import weltaria.pma.model.config.MaintenanceConfig

abstract class ConfigApi {
	
	@Blocking
	@Throws(IoException::class, MessageException::class, Exception::class)
	abstract fun getMaintenanceConfig(): MaintenanceConfig?
	
}
