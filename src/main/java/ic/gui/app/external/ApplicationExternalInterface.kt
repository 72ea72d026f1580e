/*
 * Base class for an application-level bridge. init records the build-config class, stores the
 * Application and then runs onInit, so subclasses can already use application there. Incoming
 * messages reach onCall through notifyCall, and outgoing ones go to mainGuiApp.notifyExternalCall.
 */
package ic.gui.app.external

import android.app.Application
import ic.android.app.setAndroidBuildConfigClass
import ic.gui.app.mainGuiApp
import kotlin.reflect.KClass

abstract class ApplicationExternalInterface {


	protected lateinit var application : Application
		private set

	protected abstract val androidBuildConfigClass : KClass<*>

	protected open fun onInit () {}

	/**
	 * The default throws on every message, so subclasses that accept calls must override it.
	 */
	@Suppress("NotImplementedDeclaration")
	protected open fun onCall (message : Any?) : Any? {
		throw RuntimeException()
	}

	internal fun init (androidApplication: Application) {
		setAndroidBuildConfigClass(androidBuildConfigClass)
		application = androidApplication
		onInit()
	}

	internal fun notifyCall (message : Any?) : Any? {
		return onCall(message)
	}

	protected fun call (message: Any?) {
		mainGuiApp.notifyExternalCall(message)
	}


	@Suppress("CompanionObjectInExtension")
	internal companion object {
		internal var main : ApplicationExternalInterface? = null
	}


}
