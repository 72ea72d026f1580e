/*
 * Shows the soft keyboard, either for the window or for a given view. Both overloads skip the
 * request when an AbstractActivity's impl reports the keyboard already shown. Other activities
 * have no tracked state, so the request always goes through. The overloads share the state check
 * and log text and differ only in the InputMethodManager call.
 */
package ic.android.ui.activity.ext.keyboard

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

import ic.android.ui.activity.AbstractActivity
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


internal fun Activity.showKeyboard() {

	if (this is AbstractActivity) {

		if (impl.isKeyboardShown) {

			log("$this showKeyboard Keyboard is already shown.")

			return

		}

		log("""$this showKeyboard Keyboard is hidden. Showing keyboard.""")

	} else {

		log("""$this showKeyboard Previous keyboard state is unknown. Showing keyboard.""")

	}

	(getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).run {

		// Asks for a forced show and then an implicit show, with no hide flags on either call.
		toggleSoftInput(

			InputMethodManager.SHOW_FORCED,

			0

		)

		toggleSoftInput(

			InputMethodManager.SHOW_IMPLICIT,

			0

		)

	}

}


internal fun Activity.showKeyboard(view: View) {

	if (this is AbstractActivity) {

		if (impl.isKeyboardShown) {

			log("$this showKeyboard Keyboard is already shown.")

			return

		}

		log("""$this showKeyboard Keyboard is hidden. Showing keyboard.""")

	} else {

		log("""$this showKeyboard Previous keyboard state is unknown. Showing keyboard.""")

	}

	(getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).run {

		// Targets the given view with no extra flags, unlike the toggle calls in the overload
		// above.
		showSoftInput(view, 0)

	}

}
