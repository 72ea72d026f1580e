/*
 * Starts the GUI app once per process. The first call instantiates ic.app.Main by reflection,
 * registers it as the runtime app, stores the Application context, attaches an optional
 * application external interface, and runs the app.
 */
package ic.gui.android

import android.app.Application
import android.content.Context

import ic.android.app.thisAppOrNull
import ic.app.runtimeApp
import ic.base.reflect.getClassByName
import ic.base.reflect.getClassByNameOrNull
import ic.base.reflect.instantiate
import ic.gui.app.mainGuiApp
import ic.gui.app.external.ApplicationExternalInterface

private var isGuiAppInitialized = false


fun Context.initGuiAppIfNeeded() {

	if (isGuiAppInitialized) return
	// The flag is set before any work, so a reentrant call during run() returns early.
	isGuiAppInitialized = true

	mainGuiApp = "ic.app.Main".getClassByName().instantiate()

	runtimeApp = mainGuiApp

	@Suppress("NAME_SHADOWING") val thisApp = applicationContext as Application

	thisAppOrNull = thisApp

	ApplicationExternalInterface.main = "ic.app.external.MainApplicationExternalInterface"
		.getClassByNameOrNull()?.instantiate<ApplicationExternalInterface>()
		?.also { it.init(thisApp) }

	mainGuiApp.run()
}


fun Context.callGuiApp(message: Any?) {
	initGuiAppIfNeeded()
	mainGuiApp.notifyExternalCall(message)
}
