/*
 * Opens turn-by-turn navigation from an origin to a destination, defaulting the origin to the last
 * known location. It first targets the Google Maps app, then falls back to a web maps URL, and if
 * neither can be opened, logs and shows a toast.
 */
package ic.android.ui.activity.ext.nav.external

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import ic.android.app.thisApp
import ic.ifaces.mutable.Mutable
import ic.util.geo.Location
import ic.util.geo.lastKnownLocation
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import java.util.Locale

fun Context.goToMapsNavigator(
	destination: Location,
	origin: Location = lastKnownLocation
) {

	// Locale.UK keeps a dot as the decimal separator, so a latitude of 51.5 becomes 51.500000
	// rather than 51,500000 in comma locales.
	val uri = String.format(
		Locale.UK,
		"google.navigation:%f,%f?z=%d&q=%f,%f",
		origin.latitude,
		origin.longitude,
		16,
		destination.latitude,
		destination.longitude
	)
	val i = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
	// Restricting to the Maps package makes startActivity throw ActivityNotFoundException when
	// that app is absent, which triggers the fallback.
	i.setPackage("com.google.android.apps.maps")
	try {
		startActivity(i)
	} catch (exception : ActivityNotFoundException) {
		try {
			// The fallback carries only the destination; the origin is not included in this URL.
			val url = "http://maps.google.com/maps?daddr=" + destination.latitude + "," + destination.longitude
			val i2 = Intent(Intent.ACTION_VIEW, Uri.parse(url))
			startActivity(i2)
		} catch (exception2: ActivityNotFoundException) {
			val level: LogLevel = LogLevel.Debug
			if (globalLogger.isLogLevelEnabled(level)) {
				val mutex = (globalLogger as Mutable).mutex
				mutex.seize()
				try {
					globalLogger.implementLog(level, "showToast", "text: \"Install Google maps\"")
				} finally {
					mutex.release()
				}
			}
			// The app context is used for the toast rather than the receiver context.
			Toast.makeText(thisApp, "Install Google maps", Toast.LENGTH_LONG).show()
		}
	}

}
