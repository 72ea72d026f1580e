/*
 * Reads the app's first install time from the package manager, falling back to the epoch (Date(0))
 * and logging the error when the package is not found.
 */
package ic.android.app.ext

import android.app.Application
import android.content.pm.PackageManager
import ic.ifaces.mutable.Mutable
import ic.parallel.mutex.Mutex
import ic.util.log.LogLevel
import ic.util.log.Logger
import ic.util.log.globalLogger
import java.util.Date

val Application.installTime: Date get() = try {
    val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
    Date(packageInfo.firstInstallTime)
} catch (e: PackageManager.NameNotFoundException) {
    // Logs the error message together with its stack trace
    val logger: Logger = globalLogger
    val level: LogLevel = LogLevel.Error
    if (logger.isLogLevelEnabled(level)) {
        val message = e.message
        // With message "boom" the logged text is a newline, "boom", a newline, then the stack
        // trace; a null message leaves only the leading newline before the trace.
        val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
        val mutex: Mutex = (logger as Mutable).mutex
        mutex.seize()
        try {
            logger.implementLog(level, "Application.installTime", text)
        } finally {
            mutex.release()
        }
    }
    Date(0)
}
