/*
 * Stores a Float under the key in the named private preferences file, writing a Debug log entry
 * first when that level is enabled. commit writes synchronously, so the value is persisted before
 * the function returns.
 */
package ic.android.storage.prefs

import android.content.Context
import ic.android.app.thisApp
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

/**
 *
 * Set 32-bit [Float] shared preference.
 *
 */
fun setPrefFloat32(prefsName: String, prefKey: String, value: Float) {

    val tag = "prefs.$prefsName"
    val logger = globalLogger
    if (logger.isLogLevelEnabled(LogLevel.Debug)) {
        val message = "setPrefBoolean prefKey: $prefKey value: $value"
        val mutex = (logger as Mutable).mutex
        mutex.seize()
        try {
            logger.implementLog(LogLevel.Debug, tag, message)
        } finally {
            mutex.release()
        }
    }

    thisApp.getSharedPreferences(prefsName, Context.MODE_PRIVATE).run {
        // Each call creates a fresh editor here, unlike the cached one shared through Prefs.
        edit().apply {
            putFloat(prefKey, value)
            commit()
        }
    }

}
