/*
 * Shows a long toast on the application context, from either a string or a string resource. When
 * Debug logging is enabled, it first logs the text under the logger's mutex.
 */
package ic.android.ui.toast

import android.widget.Toast
import ic.android.app.thisApp
import ic.android.storage.res.getResString
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

fun showToast(text: String) {
	
	val logger = globalLogger
	if (logger.isLogLevelEnabled(LogLevel.Debug)) {
		val logMessage = "text: \"$text\""
		// The global logger must implement Mutable, or this cast throws. The mutex is released in
		// finally, even if logging fails.
		val mutex = (logger as Mutable).mutex
		mutex.seize()
		try {
			logger.implementLog(LogLevel.Debug, "showToast", logMessage)
		} finally {
			mutex.release()
		}
	}
	
	Toast.makeText(
		
		thisApp,
		text,
		Toast.LENGTH_LONG
		
	).show()
}

fun showToast(textResId: Int) {
	
	// The resource is resolved before logging, so the log shows the real text.
	val text = getResString(textResId)
	
	val logger = globalLogger
	if (logger.isLogLevelEnabled(LogLevel.Debug)) {
		val logMessage = "text: \"$text\""
		val mutex = (logger as Mutable).mutex
		mutex.seize()
		try {
			logger.implementLog(LogLevel.Debug, "showToast", logMessage)
		} finally {
			mutex.release()
		}
	}
	
	Toast.makeText(
		thisApp,
		text,
		Toast.LENGTH_LONG
	).show()
	
}
