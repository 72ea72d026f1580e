/*
 * Reports the resumed state only for AbstractActivity instances; other activities read false.
 */
package ic.android.ui.activity.ext.lifecycle

import android.app.Activity
import ic.android.ui.activity.AbstractActivity

val Activity.isResumed
	get() =
		if (this is AbstractActivity) impl.isResumed else false
