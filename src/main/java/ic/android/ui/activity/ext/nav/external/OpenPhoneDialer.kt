/*
 * Opens the system dialer with the given number filled in, using ACTION_DIAL with a tel URI, which
 * shows the number but does not place the call. Any exception from starting the activity is
 * caught, not rethrown, and is logged at Warning level with its message and stack trace.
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

fun Activity.openPhoneDialer(phoneNumber: String) {
	try {
		// Uri.fromParts encodes the number as the scheme-specific part, so characters such as '#'
		// are escaped rather than read as a fragment.
		startActivity(Intent(
			Intent.ACTION_DIAL,
			Uri.fromParts("tel", phoneNumber, null)
		))
	}
	catch (e: Exception) {
		val logger: Logger = globalLogger
		val level: LogLevel = LogLevel.Warning
		if (logger.isLogLevelEnabled(level)) {
			val message = e.message
			// Message "x" yields "\nx\n" followed by the trace; a null message yields "\n"
			// followed by the trace.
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
