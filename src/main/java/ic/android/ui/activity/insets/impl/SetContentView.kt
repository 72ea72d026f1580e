/*
 * Replaces the container's content with a single full-size child, removing whatever was there
 * first. The resource-id overload gets its view from inflateChild on the container and passes it
 * on.
 */
package ic.android.ui.activity.insets.impl

import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout

import ic.android.ui.view.group.ext.inflateChild

fun DecoratedActivityImpl.setContentView(view: View) {

    containerView.removeAllViews()

    containerView.addView(
            view,
            FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
    )

}

fun DecoratedActivityImpl.setContentView(layoutResId: Int) =
    setContentView(containerView.inflateChild(layoutResId))
