/*
 * Stores a Long under the key in the named private preferences file, after a Debug log entry when
 * that level is enabled. The edit uses its own editor and a synchronous commit.
 */
package ic.android.storage.prefs

import android.content.Context
import ic.android.app.thisApp
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

/**
 *
 * Set 64-bit [Long] shared preference.
 *
 */
fun setPrefInt64(prefsName: String, prefKey: String, value: Long) {

    val tag = "prefs.$prefsName"
    val logger = globalLogger
    if (logger.isLogLevelEnabled(LogLevel.Debug)) {
        val message = "setPrefBoolean prefKey: $prefKey value: $value"
        // The Debug entry is written while the logger's mutex is held.
        val mutex = (logger as Mutable).mutex
        mutex.seize()
        try {
            logger.implementLog(LogLevel.Debug, tag, message)
        } finally {
            mutex.release()
        }
    }

    thisApp.getSharedPreferences(prefsName, Context.MODE_PRIVATE).run {
        edit().apply {
            putLong(prefKey, value)
            commit()
        }
    }

}
