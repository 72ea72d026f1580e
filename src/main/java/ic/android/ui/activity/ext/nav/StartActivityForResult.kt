/*
 * Launches an activity for a result, logging the launch at Debug level first. Every overload
 * converts its class form (KClass, reified type or Class) and its extras (a Bundle or key/value
 * pairs) into one call to the Class-based version. That version is the only one that logs and
 * builds the Intent. Overloads without a requestCode pass 0.
 */
package ic.android.ui.activity.ext.nav

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import ic.android.util.bundle.Bundle
import ic.ifaces.mutable.Mutable
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import kotlin.reflect.KClass

/**
 * extras defaults to an empty Bundle, so callers without arguments still send an Intent with no
 * extras.
 */
fun Activity.startActivityForResult(
	activityClass: Class<out Activity>,
	requestCode: Int,
	extras: Bundle = Bundle()
) {

	val level: LogLevel = LogLevel.Debug
	if (globalLogger.isLogLevelEnabled(level)) {
		// Formatting runs only when Debug is enabled, so disabled logging skips building the
		// message.
		val message = "startActivityForResult ${this::class.qualifiedName ?: "Unknown"} activityClass: ${activityClass.name}, requestCode: $requestCode, extras: $extras"
		val mutex = (globalLogger as Mutable).mutex
		mutex.seize()
		try {
			globalLogger.implementLog(level, "ActivityNavigation", message)
		} finally {
			mutex.release()
		}
	}

	// With an Intent argument this resolves to the Activity member, not back to these extensions.
	this.startActivityForResult(
		Intent(this, activityClass).apply {
			putExtras(extras)
		},
		requestCode
	)
}

fun Activity.startActivityForResult(
	activityClass: KClass<out Activity>,
	requestCode: Int,
	extras: Bundle = Bundle()
) {
	startActivityForResult(
		activityClass = activityClass.java,
		requestCode = requestCode,
		extras = extras
	)
}

fun Activity.startActivityForResult(
	activityClass: KClass<out Activity>,
	requestCode: Int,
	vararg extras: Pair<String, Any?>
) {
	startActivityForResult(
		activityClass = activityClass.java,
		requestCode = requestCode,
		extras = Bundle(*extras)
	)
}

fun Activity.startActivityForResult(
	activityClass: KClass<out Activity>,
	vararg extras: Pair<String, Any?>
) {
	// A call such as startActivityForResult(Foo::class, "id" to 5) lands here and launches with
	// request code 0.
	startActivityForResult(
		activityClass = activityClass.java,
		requestCode = 0,
		extras = Bundle(*extras)
	)
}

/**
 * Reified, so the target type is named as a type argument and resolved to its Class at the call
 * site.
 */
inline fun <reified ActivityType: Activity> Activity.startActivityForResult(
	vararg extras: Pair<String, Any?>
) {
	startActivityForResult(
		activityClass = ActivityType::class.java,
		requestCode = 0,
		extras = Bundle(*extras)
	)
}

inline fun <reified ActivityType: Activity> Activity.startActivityForResult(
	requestCode: Int,
	vararg extras: Pair<String, Any?>
) {
	startActivityForResult(
		activityClass = ActivityType::class.java,
		requestCode = requestCode,
		extras = Bundle(*extras)
	)
}
