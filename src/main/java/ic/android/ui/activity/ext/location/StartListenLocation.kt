/*
 * Starts location listening on an activity; only AbstractActivity is accepted, others get
 * NotSupportedException.Runtime naming their class.
 */
package ic.android.ui.activity.ext.location

import android.app.Activity
import ic.android.ui.activity.AbstractActivity
import ic.base.throwables.NotSupportedException

fun Activity.startListenLocation() {

	if (this !is AbstractActivity) {
		throw NotSupportedException.Runtime(
			"className: " + (this::class.qualifiedName ?: "Unknown")
		)
	}

	// After the check, this is smart-cast to AbstractActivity, so a member of that name takes
	// precedence over this extension.
	startListenLocation()
}
