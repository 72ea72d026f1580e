/*
 * Sends log lines to android.util.Log, picking the Log call that matches each level.
 */
package ic.util.log

import android.util.Log
import ic.parallel.mutex.Mutex

/**
 * Writes to Android's log; every level but None is on.
 */
object AndroidLogger : Logger() {

	/**
	 * One lock for this logger, which callers hold around implementLog.
	 */
	override val mutex = Mutex()

	override fun isLogLevelEnabled(level: LogLevel) = level != LogLevel.None

	override fun implementLog(level: LogLevel, tag: String, message: String) {
		when (level) {
			LogLevel.Verbose -> Log.v(tag, message)
			LogLevel.Debug -> Log.d(tag, message)
			LogLevel.Info -> Log.i(tag, message)
			LogLevel.Warning -> Log.w(tag, message)
			LogLevel.Error -> Log.e(tag, message)
			LogLevel.Wtf -> Log.wtf(tag, message)
			// None writes nothing; isLogLevelEnabled also refuses it.
			LogLevel.None -> {}
		}
	}

}
