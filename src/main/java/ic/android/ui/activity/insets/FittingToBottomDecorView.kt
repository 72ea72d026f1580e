/*
 * A FrameLayout that pads its bottom by the window's bottom inset, so its children stay clear of
 * it. While attached, it redoes the padding on each global layout pass. When the host is an
 * AbstractActivity, it also redoes it on each inset-change action. onAttachedToWindow registers
 * both hooks, and onDetachedFromWindow removes them, with listenInsetsTask holding the removal
 * step in between.
 */
package ic.android.ui.activity.insets

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import ic.android.ui.activity.AbstractActivity
import ic.android.ui.view.ext.bottomInsetPx
import ic.design.task.Task
import ic.ifaces.action.Action

class FittingToBottomDecorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {


    private var listenInsetsTask: Task? = null

    private val onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { updatePadding() }

    private fun updatePadding() {
        // Left, top and right padding are always reset to 0, which overrides any padding set in
        // XML.
        setPadding(0, 0, 0, bottomInsetPx)
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The context must itself be an Activity, or this cast throws.
        val host = context as Activity

        updatePadding()

        // A new action is made on each attach, so the removal in cancel matches exactly this
        // registration.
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
        // Relies on an earlier attach having set the task.
        listenInsetsTask!!.cancel()
        listenInsetsTask = null
        viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
    }


}
