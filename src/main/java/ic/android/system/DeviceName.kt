/*
 * Builds a readable device name from the build manufacturer and model on each access, capitalizing
 * the first character; any failure is logged at Error level and yields an empty string.
 */
package ic.android.system

import android.os.Build

import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

val deviceName: String
    get() {
        return try {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL

            // The check is case-sensitive: manufacturer "abc" with model "abc X1" gives "Abc X1",
            // and with model "X1" also gives "Abc X1", so the brand is never doubled.
            if (model.startsWith(manufacturer)) {
                model.replaceFirstChar { it.uppercaseChar() }
            } else {
                "${manufacturer.replaceFirstChar { it.uppercaseChar() }} ${model}"
            }
        } catch (e: Throwable) {
            val level: LogLevel = LogLevel.Error
            if (globalLogger.isLogLevelEnabled(level)) {
                val message = StringBuilder("\n")
                    .append(e.message?.let { "$it\n" } ?: "")
                    .append(e.stackTraceToString())
                    .toString()
                val mutex = (globalLogger as Mutable).mutex
                mutex.seize()
                try {
                    globalLogger.implementLog(level, "ic.android.system.deviceName", message)
                } finally {
                    mutex.release()
                }
            }
            ""
        }
    }
