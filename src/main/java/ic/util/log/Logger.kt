package ic.util.log

import ic.ifaces.mutable.Mutable

/**
 * Callers check isLogLevelEnabled, then call implementLog while holding mutex.
 */
abstract class Logger : Mutable {

	abstract fun isLogLevelEnabled(level: LogLevel): Boolean

	abstract fun implementLog(level: LogLevel, tag: String, message: String)

}
