/*
 * Keeps this frame layout's top padding equal to its top inset, recomputing it on attach, on each
 * inset change announced by an AbstractActivity host, and on every global layout pass. Attach
 * registers both listeners and keeps a Task that undoes the activity registration; detach cancels
 * that task and removes the layout listener.
 */
package ic.android.ui.activity.insets

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import ic.android.ui.activity.AbstractActivity
import ic.android.ui.view.ext.topInsetPx
import ic.design.task.Task
import ic.ifaces.action.Action

class FittingToTopDecorView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

	private var listenInsetsTask: Task? = null

	private fun updatePadding() {
		setPadding(
			0,
			topInsetPx,
			0,
			0
		)
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		// The cast throws unless the view's context is an Activity.
		val activity = context as Activity
		updatePadding()
		val listener = Action { updatePadding() }
		if (activity is AbstractActivity) {
			activity.impl.onInsetsChangedActions.addIfNotExists(listener)
		}
		listenInsetsTask = object : Task {

			override fun cancel() {
				if (activity is AbstractActivity) {
					activity.impl.onInsetsChangedActions.removeIfExists(listener)
				}
			}

		}
		viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
	}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		listenInsetsTask!!.cancel()
		listenInsetsTask = null
		viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
	}

	private val onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
		updatePadding()
	}

}
