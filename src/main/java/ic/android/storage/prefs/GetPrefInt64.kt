/*
 * Reads a Long from the named private preferences file, returning defaultValue when the key is
 * absent, then logs the key, the default and the value at Debug level when that level is enabled.
 */
package ic.android.storage.prefs

import android.content.Context
import ic.android.app.thisApp
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

/**
 *
 * Get 64-bit [Long] shared preference.
 *
 */
fun getPrefInt64Or(prefsName: String, prefKey: String, defaultValue: Long) : Long {

    val value = thisApp.getSharedPreferences(prefsName, Context.MODE_PRIVATE).run {
        getLong(prefKey, defaultValue)
    }

    val tag = "prefs.$prefsName"
    val logger = globalLogger
    if (logger.isLogLevelEnabled(LogLevel.Debug)) {
        val message = "getPrefInt64Or prefKey: $prefKey defaultValue: $defaultValue, value: $value"
        val mutex = (logger as Mutable).mutex
        // The Debug entry is written while the logger's own mutex is held, and finally releases
        // the mutex even if implementLog throws.
        mutex.seize()
        try {
            logger.implementLog(LogLevel.Debug, tag, message)
        } finally {
            mutex.release()
        }
    }

    return value

}
