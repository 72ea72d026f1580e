package ic.android.app.impl

import android.app.Application
import ic.android.app.thisAppOrNull

/**
 * Makes the application reachable through thisApp for the platform services that read it.
 */
fun initAndroidPlatformServices(application: Application) {
	if (thisAppOrNull == null) thisAppOrNull = application
}
