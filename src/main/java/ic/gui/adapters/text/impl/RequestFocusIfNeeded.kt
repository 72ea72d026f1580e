/*
 * Schedules one delayed focus-and-keyboard request when the cached input asks for default focus.
 * It stores a Cancelable in requestFocusDelayTask, so repeated calls schedule nothing while a
 * request is pending.
 */
package ic.gui.adapters.text.impl

import ic.android.ui.view.ext.requestFocusAndKeyboard
import ic.android.util.handler.globalHandler
import ic.ifaces.cancelable.Cancelable

internal fun AndroidTextViewImplEditable.requestFocusIfNeeded() {

	if (this.requestFocusDelayTask != null) return

	val input = this.cachedInput
	if (input != null && input.getToFocusByDefault()) {

		var isCanceled = false

		val runnable = Runnable {
			if (!isCanceled) {
				this.requestFocusDelayTask = null
				this.requestFocusAndKeyboard()
			}
		}

		globalHandler.postDelayed(runnable, 384L)

		this.requestFocusDelayTask = object : Cancelable {
			override fun cancel() {
				// The flag also stops a runnable that has already left the queue when cancel runs.
				isCanceled = true
				globalHandler.removeCallbacks(runnable)
			}
		}

	}

}
