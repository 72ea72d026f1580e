/*
 * Maps each GUI permission to its Android manifest name, keeping order and duplicates. It then
 * passes the names as an array to the vararg requestPermission overload.
 */
package ic.android.ui.activity.ext.permissions

import android.Manifest
import android.app.Activity
import ic.gui.permissions.Permission
import ic.struct.collection.Collection
import ic.struct.collection.ext.copy.copyToList
import ic.struct.list.editable.default_.DefaultEditableList

fun Activity.requestPermission(permissions: Collection<Permission>) {
	val result = DefaultEditableList<String>()
	permissions.forEach { permission ->
		result.add(
			when (permission) {
				Permission.Location      -> Manifest.permission.ACCESS_FINE_LOCATION
				Permission.Camera        -> Manifest.permission.CAMERA
				Permission.Notifications -> Manifest.permission.POST_NOTIFICATIONS
			}
		)
	}
	val list = result.copyToList
	// The list is indexed by Long, so the length and each index are converted between Int and
	// Long.
	val array = Array(list.length.toInt()) { list.get(it.toLong()) }
	requestPermission(*array)
}
