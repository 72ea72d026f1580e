/*
 * Pairs an activity class with the extras bundle its launch intent should carry.
 */
package ic.android.ui.notif

import android.app.Activity
import android.os.Bundle

data class ActivityToStart(
	val activityClass: Class<out Activity>, val extras: Bundle
)
