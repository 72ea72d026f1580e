package ic.android.ui.activity.impl.permissions

import android.content.pm.PackageManager
import ic.android.ui.activity.impl.ActivityImpl

/**
 * Granted only when every requested permission was granted; an empty result (an interrupted
 * request) counts as denied.
 */
fun ActivityImpl.onRequestPermissionsResult(
	requestCode: Int,
	permissions: Array<out String>,
	grantResults: IntArray
) {
	@Suppress("UNCHECKED_CAST")
	superOnRequestPermissionsResult(requestCode, permissions as Array<String>, grantResults)
	if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
		abstractActivity.onPermissionGranted()
	} else {
		abstractActivity.onPermissionDenied()
	}
}
