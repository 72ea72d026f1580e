/*
 * Starts location updates for the activity. If it is already listening, it only re-reports a
 * cached location that is less than a minute old. Otherwise it marks itself as listening, reports
 * that cached location, and posts the provider registration to globalHandler. The Cancelable
 * stored in delayedListenLocationTask lets stopListenLocation stop the posted block from doing
 * anything, as long as cancel runs first.
 */
package ic.android.ui.activity.impl.location

import android.location.Location
import android.location.LocationListener
import ic.android.ui.activity.impl.ActivityImpl
import ic.android.util.handler.globalHandler
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.system.funs.currentEpochTimeMs
import ic.util.geo.lastKnownLocationTime
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import ic.util.time.Time
import ic.util.time.plus

// Writes to the global logger, expanding throwables into message and stack trace
private inline fun log (level: LogLevel, tag: String, message: () -> Any?) {

	val logger = globalLogger

	if (!logger.isLogLevelEnabled(level)) return

	val messageText = message().let { messageObject ->
		if (messageObject is Throwable) {
			"\n" + (messageObject.message?.let { "$it\n" } ?: "") + messageObject.stackTraceToString()
		} else {
			messageObject.toString()
		}
	}

	val mutex = (logger as Mutable).mutex
	mutex.seize()
	try {
		logger.implementLog(level, tag, messageText)
	} finally {
		mutex.release()
	}
}

internal fun ActivityImpl.startListenLocation () {

	val currentTime = Time(currentEpochTimeMs)

	if (isListeningLocation) {

		// Last known location is reported if it is less than a minute old
		if (currentTime < (lastKnownLocationTime + 60000L)) {

			(activity as ic.android.ui.activity.AbstractActivity).onLocationUpdated(
				ic.util.geo.lastKnownLocation
			)
		}

		return
	}

	// The flag is set before posting, so a repeat call that arrives before the posted block runs
	// takes the early-return path instead of posting again.
	isListeningLocation = true

	// For example, a fix stored at 100000 ms is reported by calls made before 160000 ms.
	if (currentTime < (lastKnownLocationTime + 60000L)) {

		(activity as ic.android.ui.activity.AbstractActivity).onLocationUpdated(
			ic.util.geo.lastKnownLocation
		)
	}

	// Both the posted block and the Cancelable capture this local flag, so calling cancel() before
	// the block runs turns the block into a no-op.
	var isCanceled = false

	globalHandler.post { kotlin.run {

		if (isCanceled == false) {

			// The task is cleared once the block starts, because cancelling has no effect from
			// this point on.
			kotlin.run { delayedListenLocationTask = null }

			val listener = object : LocationListener {
				override fun onLocationChanged (location: Location) {
					(activity as ic.android.ui.activity.AbstractActivity).onLocationUpdated(
						ic.util.geo.Location(location.latitude, location.longitude)
					)
				}
			}

			kotlin.runCatching {

				// Each request sets a minimum interval of 1024 ms and a minimum distance of 256 m.
				// The same listener is used for the network and GPS providers.
				locationManager.requestLocationUpdates(
					android.location.LocationManager.NETWORK_PROVIDER,
					1024L,
					256F,
					listener as android.location.LocationListener
				)

				locationManager.requestLocationUpdates(
					android.location.LocationManager.GPS_PROVIDER,
					1024L,
					256F,
					listener as android.location.LocationListener
				)

				// The listener is stored only when both requests succeed, and it is the reference
				// that stopListenLocation later unregisters.
				kotlin.run { locationListener = listener }
			}.fold(

				onSuccess = { Unit },

				onFailure = {

					kotlin.runCatching {

						// If the GPS request throws after the network request succeeded, this call
						// undoes the network registration. A failure here is only logged as a
						// warning.
						locationManager.removeUpdates(listener as android.location.LocationListener)

					}.onFailure { error ->
						log(LogLevel.Warning, "Uncaught") { error }
					}

					(activity as ic.android.ui.activity.AbstractActivity).onRequestLocationFailed()
				}
			)
		}
	}}

	kotlin.run {

		// cancel() only sets isCanceled. It cannot stop a registration that has already happened.
		delayedListenLocationTask = object : Cancelable {
			override fun cancel () {
				isCanceled = true
			}
		}
	}
}
