package ic.android.ui.activity.ext.permissions

import android.app.Activity
import android.os.Build
import ic.android.ui.activity.AbstractActivity

/**
 * Asks the user for the given Android permissions; the answer reaches onRequestPermissionsResult.
 * Before API 23 they were granted on install.
 */
fun Activity.requestPermission(vararg permissions: String) {
	if (Build.VERSION.SDK_INT >= 23) {
		requestPermissions(permissions, 0)
	} else if (this is AbstractActivity) {
		onPermissionGranted()
	}
}
