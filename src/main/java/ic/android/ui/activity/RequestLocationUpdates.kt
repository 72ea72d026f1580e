package ic.android.ui.activity

import android.location.LocationListener
import android.location.LocationManager
import ic.android.ui.activity.impl.ActivityImpl
import ic.util.geo.Location

/**
 * Registers one listener for the network and GPS providers. If either request fails, whatever
 * was registered is removed and onRequestLocationFailed is called.
 */
internal fun ActivityImpl.requestLocationUpdates() {
	delayedListenLocationTask = null
	val listener = object : LocationListener {
		override fun onLocationChanged(location: android.location.Location) {
			abstractActivity.onLocationUpdated(Location(location.latitude, location.longitude))
		}
	}
	try {
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1024L, 256F, listener)
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1024L, 256F, listener)
		locationListener = listener
	} catch (e: Exception) {
		runCatching { locationManager.removeUpdates(listener) }
		abstractActivity.onRequestLocationFailed()
	}
}
