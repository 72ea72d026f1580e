/*
 * Ends an activity and returns a result Bundle to its caller, logging the call at Debug level
 * first. The two shorter overloads fix the code to RESULT_OK and feed the full version.
 */
package ic.android.ui.activity.ext.nav

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import ic.android.util.bundle.Bundle
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

fun Activity.finishWithResult(resultCode: Int, result: Bundle) {

	val level: LogLevel = LogLevel.Debug
	if (globalLogger.isLogLevelEnabled(level)) {
		val message = "finishWithResult ${this::class.qualifiedName ?: "Unknown"} resultCode: $resultCode, result: $result"
		// The logger's mutex is released in finally, so a throwing implementLog does not leave it
		// seized.
		val mutex = (globalLogger as Mutable).mutex
		mutex.seize()
		try {
			globalLogger.implementLog(level, "ActivityNavigation", message)
		} finally {
			mutex.release()
		}
	}

	val intent = Intent()
	// The sender's class name is put before the caller's extras, so a result key activityClassName
	// would overwrite it.
	intent.putExtra("activityClassName", this::class.java.name)
	intent.putExtras(result)
	// The result must be set before finish so it is delivered to the caller.
	setResult(resultCode, intent)
	finish()
}

fun Activity.finishWithResult(result: Bundle) {
	finishWithResult(resultCode = Activity.RESULT_OK, result = result)
}

fun Activity.finishWithResult(vararg result: Pair<String, Any?>) {
	finishWithResult(resultCode = Activity.RESULT_OK, result = Bundle(*result))
}
