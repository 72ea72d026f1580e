/*
 * Reads the device's ANDROID_ID from secure settings through the app's content resolver, again on
 * every access because it is a getter; any throwable is logged at Error level under the logger's
 * mutex and an empty string is returned.
 */
package ic.android.system

import android.provider.Settings

import ic.android.app.thisApp
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

val deviceId: String
    get() = try {
        Settings.Secure.getString(
            thisApp.contentResolver,
            Settings.Secure.ANDROID_ID
        )
    } catch (error: Throwable) {
        val level: LogLevel = LogLevel.Error
        // The message with stack trace is only built when Error logging is enabled.
        if (globalLogger.isLogLevelEnabled(level)) {
            val message = StringBuilder("\n")
                .append(error.message?.let { "$it\n" } ?: "")
                .append(error.stackTraceToString())
                .toString()
            val mutex = (globalLogger as Mutable).mutex
            mutex.seize()
            try {
                globalLogger.implementLog(level, "ic.android.util.deviceId", message)
            } finally {
                mutex.release()
            }
        }
        ""
    }
