package ic.android.util.handler

import ic.ifaces.cancelable.Cancelable

/**
 * Runs action on the main thread later; cancel() before it runs keeps it from running.
 */
fun post(action: () -> Unit): Cancelable {
	val runnable = Runnable(action)
	globalHandler.post(runnable)
	return object : Cancelable {
		override fun cancel() {
			globalHandler.removeCallbacks(runnable)
		}
	}
}
