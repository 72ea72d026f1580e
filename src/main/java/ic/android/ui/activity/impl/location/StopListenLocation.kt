/*
 * Undoes startListenLocation. It clears the listening flag, cancels the pending posted
 * registration, and unregisters and forgets the stored listener.
 */
package ic.android.ui.activity.impl.location

import ic.android.ui.activity.impl.ActivityImpl

internal fun ActivityImpl.stopListenLocation () {

	if (isListeningLocation == false)
		return

	kotlin.run { isListeningLocation = false }

	delayedListenLocationTask?.let { task ->

		task.cancel()
		kotlin.run { delayedListenLocationTask = null }
	}

	// runCatching swallows any failure from removeUpdates, and the reference is cleared either
	// way.
	locationListener?.let { locationListener ->

		kotlin.runCatching {

			locationManager.removeUpdates(
				locationListener as android.location.LocationListener
			)
		}

		kotlin.run { this.locationListener = null }
	}
}
