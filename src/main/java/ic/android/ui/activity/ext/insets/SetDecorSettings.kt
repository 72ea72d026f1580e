package ic.android.ui.activity.ext.insets

import android.app.Activity
import android.os.Build
import android.view.View

/**
 * A light bar gets dark icons. The navigation bar flag exists from API 26, the status bar one
 * from API 23.
 */
@Suppress("DEPRECATION")
fun Activity.setDecorSettings(isTopDecorLight: Boolean, isBottomDecorLight: Boolean) {
	var flags = window.decorView.systemUiVisibility
	if (Build.VERSION.SDK_INT >= 23) {
		flags = if (isTopDecorLight) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
		else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
	}
	if (Build.VERSION.SDK_INT >= 26) {
		flags = if (isBottomDecorLight) flags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
		else flags and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
	}
	window.decorView.systemUiVisibility = flags
}
