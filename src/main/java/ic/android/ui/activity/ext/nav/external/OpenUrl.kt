/*
 * Asks the system to show a URL with ACTION_VIEW. If starting the activity throws, for example
 * because no app handles the URI, the exception is caught and logged at Warning level instead of
 * reaching the caller.
 */
package ic.android.ui.activity.ext.nav.external

import android.app.Activity
import android.content.Intent
import android.net.Uri
import ic.ifaces.mutable.Mutable
import ic.parallel.mutex.Mutex
import ic.util.log.LogLevel
import ic.util.log.Logger
import ic.util.log.globalLogger

fun Activity.openUrl(urlString: String) {
	try {
		// Uri.parse does no validation, so a malformed string only fails here, inside the catch.
		startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(urlString)))
	}
	catch (e: Exception) {
		val logger: Logger = globalLogger
		val level: LogLevel = LogLevel.Warning
		if (logger.isLogLevelEnabled(level)) {
			val message = e.message
			// Building the text is skipped entirely when Warning is disabled.
			val string = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
			// Writes to the global logger are serialized through its mutex
			val mutex: Mutex = (logger as Mutable).mutex
			mutex.seize()
			try {
				logger.implementLog(level, "Uncaught", string)
			} finally {
				mutex.release()
			}
		}
	}
}
