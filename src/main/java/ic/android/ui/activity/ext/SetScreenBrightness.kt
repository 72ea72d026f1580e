package ic.android.ui.activity.ext

import android.app.Activity

/**
 * 0 to 1 for this window; a negative value hands brightness back to the system.
 */
fun Activity.setScreenBrightness(brightness: Float) {
	val attributes = window.attributes
	attributes.screenBrightness = brightness
	window.attributes = attributes
}
