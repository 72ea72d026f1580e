/*
 * Hides the soft keyboard, using the state an AbstractActivity keeps in impl to skip requests that
 * are not needed. If the keyboard is known to be hidden, it returns early. Otherwise it stores a
 * Cancelable in impl.keyboardHidingTask, and a message posted to globalHandler clears it later.
 * Calls made while that task is set are logged as already in progress but still issue the hide
 * calls. Other activities have no tracked state, so the keyboard is always hidden.
 */
package ic.android.ui.activity.ext.keyboard

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

import ic.android.ui.activity.AbstractActivity
import ic.android.ui.activity.ext.contentViewOrNull
import ic.android.util.handler.globalHandler
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.util.log.globalLogger
import ic.util.log.LogLevel

// Writes a debug message to the global logger under its mutex
private fun log(message: String) {

	val logger = globalLogger

	if (logger.isLogLevelEnabled(LogLevel.Debug)) {

		val mutex = (logger as Mutable).mutex

		mutex.seize()

		try {
			logger.implementLog(LogLevel.Debug, "ActivityImpl", message)
		} finally {
			mutex.release()
		}

	}

}

internal fun Activity.hideKeyboard() {

	if (this is AbstractActivity) {

		if (impl.keyboardHidingTask == null) {

			if (!impl.isKeyboardShown) {

				log("""$this hideKeyboard Keyboard is already hidden.""")

				return

			}

			log("""$this hideKeyboard Keyboard shown. Hiding keyboard.""")

			// Captured by both the posted block and the Cancelable, so cancel() stops the posted
			// block from clearing keyboardHidingTask.
			var isCanceled = false

			globalHandler.post {

				if (!isCanceled) impl.keyboardHidingTask = null

			}

			impl.keyboardHidingTask = object : Cancelable {
				override fun cancel() {
					isCanceled = true
				}
			}

		} else {

			log("""$this hideKeyboard Keyboard hiding is already in action.""")

		}

	} else {

		log("""$this hideKeyboard Previous keyboard state is unknown. Hiding keyboard.""")

	}

	(getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).run {

		toggleSoftInput(

			0,

			InputMethodManager.HIDE_NOT_ALWAYS

		)

		toggleSoftInput(

			0,

			InputMethodManager.HIDE_IMPLICIT_ONLY

		)

		// This throws if the activity has no content view, because the window token comes from it.
		hideSoftInputFromWindow(contentViewOrNull!!.windowToken, 0)

	}

}
