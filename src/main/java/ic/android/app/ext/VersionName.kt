/*
 * Reads the app's version name from the package manager, logging any thrown error at error level
 * while holding the logger's mutex.
 */
package ic.android.app.ext

import android.app.Application
import ic.ifaces.mutable.Mutable
import ic.parallel.mutex.Mutex
import ic.util.log.LogLevel
import ic.util.log.Logger
import ic.util.log.globalLogger

/** Returns "" on failure and logs it. */
fun Application.getVersionName(): String = try {
    // The !! turns a null versionName into an exception, which the catch below converts into the
    // empty result.
    packageManager.getPackageInfo(packageName, 0).versionName!!
} catch (e: Throwable) {
    val logger: Logger = globalLogger
    val level: LogLevel = LogLevel.Error
    if (logger.isLogLevelEnabled(level)) {
        val message = e.message
        val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
        val mutex: Mutex = (logger as Mutable).mutex
        mutex.seize()
        try {
            logger.implementLog(level, "ic.android.util.versionName", text)
        } finally {
            mutex.release()
        }
    }
    ""
}
