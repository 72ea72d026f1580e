/*
 * Holds the Android release string, read once when this value is initialized; if that read throws,
 * the error is logged at Error level and "UNKNOWN" is used instead.
 */
package ic.android.system

import android.os.Build

import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

val androidOsVersionName: String = try {
    Build.VERSION.RELEASE
} catch (error: Throwable) {
    val level: LogLevel = LogLevel.Error
    if (globalLogger.isLogLevelEnabled(level)) {
        val message = StringBuilder("\n")
            .append(error.message?.let { "$it\n" } ?: "")
            .append(error.stackTraceToString())
            .toString()
        // The cast assumes the global logger is Mutable; the mutex is held only around the write
        // and released in finally even if logging throws.
        val mutex = (globalLogger as Mutable).mutex
        mutex.seize()
        try {
            globalLogger.implementLog(level, "ic.android.util.androidOsVersionName", message)
        } finally {
            mutex.release()
        }
    }
    "UNKNOWN"
}
