/*
 * Base class for a bridge bound to an Activity. The host calls init with the activity and a
 * callback. It then forwards incoming messages through notifyCall to onCall and activity results
 * to onActivityResult. Subclasses send messages outward with call.
 */
package ic.gui.app.external

import android.app.Activity
import android.content.Intent

abstract class ActivityExternalInterface {


	protected lateinit var activity : Activity
		private set
	private lateinit var onCallback : (Any?) -> Unit

	internal fun init (activity : Activity, onCallback : (Any?) -> Unit) {
		this.activity = activity
		this.onCallback = onCallback
	}

	internal fun notifyCall (message : Any?) : Any? {
		return onCall(message)
	}

	internal fun notifyOnActivityResult (requestCode : Int, resultCode : Int, data : Intent?) {
		onActivityResult(requestCode, resultCode, data)
	}

	protected open fun onActivityResult (requestCode : Int, resultCode : Int, data : Intent?) {}

	protected abstract fun onCall (message : Any?) : Any?

	protected fun call (message : Any?) {
		onCallback(message)
	}


}
