/*
 * A FrameLayout that pads its top and bottom by the window's insets, so its children sit between
 * the system bars. The padding is applied on attach and then again on every global layout pass.
 * When the host is an AbstractActivity, it is also applied on each inset-change action.
 * listenInsetsTask keeps the step that removes the action until detach, where the layout listener
 * is also removed.
 */
package ic.android.ui.activity.insets

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import ic.android.ui.activity.AbstractActivity
import ic.android.ui.view.ext.bottomInsetPx
import ic.android.ui.view.ext.topInsetPx
import ic.design.task.Task
import ic.ifaces.action.Action

class FittingToDecorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {


    private var listenInsetsTask: Task? = null

    private val onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { updatePadding() }

    private fun updatePadding() {
        // For example, a top inset of 24 px and a bottom inset of 48 px give padding (0, 24, 0,
        // 48); horizontal padding is always 0.
        setPadding(0, topInsetPx, 0, bottomInsetPx)
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Throws if the view was inflated with a context that is not directly an Activity.
        val host = context as Activity

        updatePadding()

        // Each attach creates its own action, so cancel removes only the one added here.
        val action = object : Action {
            override fun run() { updatePadding() }
        }

        (host as? AbstractActivity)?.impl?.onInsetsChangedActions?.addIfNotExists(action)

        listenInsetsTask = object : Task {
            override fun cancel() {
                (host as? AbstractActivity)?.impl?.onInsetsChangedActions?.removeIfExists(action)
            }
        }

        viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The non-null assertion expects onAttachedToWindow to have run first.
        listenInsetsTask!!.cancel()
        listenInsetsTask = null
        viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
    }


}
