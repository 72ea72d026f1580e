/*
 * Reads a Float from the named private preferences file and returns defaultValue when the key is
 * absent or holds a non-float value. The lookup is logged at Debug level only when that level is
 * enabled.
 */
package ic.android.storage.prefs

import android.content.Context
import ic.android.app.thisApp
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

/**
 *
 * Get 32-bit [Float] shared preference.
 *
 */
fun getPrefFloat32Or(prefsName: String, prefKey: String, defaultValue: Float) : Float {

    val result: Float

    thisApp.getSharedPreferences(prefsName, Context.MODE_PRIVATE).run {
        result = try {
            getFloat(prefKey, defaultValue)
        } catch (e: ClassCastException) {
            defaultValue
        }
    }

    val tag = "prefs.$prefsName"
    val logger = globalLogger
    if (logger.isLogLevelEnabled(LogLevel.Debug)) {
        val message = "getPrefFloat32Or prefKey: $prefKey defaultValue: $defaultValue, value: $result"
        val mutex = (logger as Mutable).mutex
        mutex.seize()
        try {
            logger.implementLog(LogLevel.Debug, tag, message)
        } finally {
            mutex.release()
        }
    }

    return result

}
