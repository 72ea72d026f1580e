/*
 * Attaches an inset listener and a global-layout listener to the activity's content view. The
 * inset listener caches the top and bottom system insets in ActivityImpl fields. When either inset
 * changes, it notifies the activity and each registered action. The layout listener works out
 * whether the keyboard is shown from the visible display frame, and it reports changes to the root
 * view's size. Both listeners keep reading and writing the same ActivityImpl state every time they
 * fire.
 */
package ic.android.ui.activity.impl

import android.graphics.Rect

import ic.ifaces.mutable.Mutable
import ic.struct.collection.ext.copy.copyToList
import ic.util.log.LogLevel
import ic.util.log.globalLogger

// Writes to the global logger, expanding throwables into message and stack trace
private inline fun log (level: LogLevel, tag: String, message: () -> Any?) {

	val logger = globalLogger

	// The early return happens before the lambda is called, so the message is built only when the
	// level is enabled.
	if (!logger.isLogLevelEnabled(level)) return

	val messageText = message().let { messageObject ->
		if (messageObject is Throwable) {
			"\n" + (messageObject.message?.let { "$it\n" } ?: "") + messageObject.stackTraceToString()
		} else {
			messageObject.toString()
		}
	}

	// The cast requires the global logger to implement Mutable. Holding its mutex serializes
	// implementLog calls, and finally releases the mutex even if logging throws.
	val mutex = (logger as Mutable).mutex
	mutex.seize()
	try {
		logger.implementLog(level, tag, messageText)
	} finally {
		mutex.release()
	}
}

fun ActivityImpl.setContentView (view: android.view.View) {

	log(LogLevel.Debug, "ActivityImpl") { "$activity setContentView" }

	superSetContentView(view)

	view.setOnApplyWindowInsetsListener { _, insets ->

		log(LogLevel.Debug, "ActivityImpl") { "$activity onApplyWindowInsetsListener" }

		// Callbacks fire only when top or bottom differs from the cached value, so repeated
		// identical insets do nothing.
		if (
			insets.systemWindowInsetTop != topInsetPx
			|| insets.systemWindowInsetBottom != bottomInsetPx
		) {

			topInsetPx = insets.systemWindowInsetTop
			bottomInsetPx = insets.systemWindowInsetBottom

			(activity as ic.android.ui.activity.AbstractActivity).onInsetsChanged()

			// The actions are iterated over copyToList rather than the collection itself.
			onInsetsChangedActions.copyToList.forEach { it.run() }
		}

		insets
	}

	// A single Rect is reused by every layout pass.
	val rect = Rect()

	val globalLayoutListener = android.view.ViewTreeObserver.OnGlobalLayoutListener {

		view.getWindowVisibleDisplayFrame(rect)

		val newWidthPx = view.rootView.width
		val newHeightPx = view.rootView.height

		val screenHeight = newHeightPx

		// The keyboard height is the gap between the root height and the bottom of the visible
		// frame. For example, with a root of 2000 px and a frame bottom of 1200, the gap is 800,
		// which is over the 300 threshold, so the keyboard counts as shown. A frame bottom of 1950
		// gives 50, so it counts as hidden.
		val keypadHeightPx = screenHeight - rect.bottom

		if (keypadHeightPx > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
			// The keyboard callbacks and actions run only on a transition, not on every layout
			// pass.
			if (isKeyboardShown == false) {
				log(LogLevel.Debug, "ActivityImpl") { "$activity Keyboard show detected" }
				isKeyboardShown = true
				(activity as ic.android.ui.activity.AbstractActivity).onKeyboardShown()

				onKeyboardStateChangedActions.copyToList.forEach { it.run() }
			}
		} else {
			if (isKeyboardShown == true) {
				log(LogLevel.Debug, "ActivityImpl") { "$activity Keyboard hide detected" }
				isKeyboardShown = false
				(activity as ic.android.ui.activity.AbstractActivity).onKeyboardHidden()

				onKeyboardStateChangedActions.copyToList.forEach { it.run() }
			}
		}

		// The root size is compared against the cached widthPx and heightPx, and onSizeChanged
		// runs only when one of them changes.
		if (
			newWidthPx != widthPx
			|| newHeightPx != heightPx
		) {

			widthPx = newWidthPx
			heightPx = newHeightPx

			log(LogLevel.Debug, "ActivityImpl") { "$activity Size changed $widthPx $heightPx" }

			(activity as ic.android.ui.activity.AbstractActivity).onSizeChanged()
		}
	}

	view.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
}
