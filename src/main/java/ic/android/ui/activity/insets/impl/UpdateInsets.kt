/*
 * Sizes the content container's padding and the two bar views from the activity's current insets.
 * Padding depends on the bar modes, but each bar view's height follows its inset whatever the
 * mode, so a non-Solid bar still covers the system bar area while drawn see-through. Each bar goes
 * through the same steps: read the inset, which is zero for a non-AbstractActivity; translate it
 * to a height, plus a weight inside a vertical LinearLayout; and write the layout params back only
 * when they differ.
 */
package ic.android.ui.activity.insets.impl

import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout

import ic.android.ui.activity.AbstractActivity
import ic.android.ui.activity.insets.ActivityDecorMode

fun DecoratedActivityImpl.updateInsets() {

    // A Solid status bar pads the content at the top, a Solid navigation bar at the bottom;
    // otherwise the content draws under that bar.
    val statusBarIsSolid = statusBarDecorModeField is ActivityDecorMode.Solid
    val navigationBarIsSolid = navigationBarDecorModeField is ActivityDecorMode.Solid

    // Example: a Solid status bar, a non-Solid navigation bar, a top inset of 63 and a bottom
    // inset of 42 give padding (0, 63, 0, 0).
    if (statusBarIsSolid || navigationBarIsSolid) {

        // A non-AbstractActivity supplies no insets, so its padding stays zero even for Solid
        // bars.
        val topPadding = if (activity is AbstractActivity && statusBarIsSolid) {
            activity.impl.topInsetPx
        } else {
            0
        }

        val bottomPadding = if (activity is AbstractActivity && navigationBarIsSolid) {
            activity.impl.bottomInsetPx
        } else {
            0
        }

        containerView.setPadding(
            0, topPadding, 0, bottomPadding
        )

    } else {

        containerView.setPadding(0, 0, 0, 0)

    }

    // Int.MIN_VALUE stands for wrap content, Int.MAX_VALUE for filling the available space
    statusBarView
            .apply {

                val inset = if (activity is AbstractActivity) {
                    activity.impl.topInsetPx
                } else {
                    0
                }

                val layoutParams = layoutParams

                // Without layout params there is nothing to resize, so the bar is left untouched.
                if (layoutParams != null) {

                    // The bars built in onCreate carry FrameLayout params, so this branch runs
                    // only when a bar's params have been replaced with LinearLayout ones. The cast
                    // assumes such params come with a LinearLayout parent.
                    if (
                            layoutParams is LinearLayout.LayoutParams &&
                            (parent as LinearLayout).orientation == LinearLayout.VERTICAL
                    ) {

                        // In a vertical LinearLayout, filling the space means zero height and
                        // weight 1. For example, an inset of 63 gives height 63 and weight 0.
                        val (height, weight) = when (inset) {
                            Int.MIN_VALUE -> Pair(LinearLayout.LayoutParams.WRAP_CONTENT, 0f)
                            Int.MAX_VALUE -> Pair(0, 1f)
                            else -> Pair(inset, 0f)
                        }

                        // Comparing first avoids reassigning layoutParams, which would request a
                        // new layout, when nothing changed.
                        if (
                                height != layoutParams.height ||
                                weight != layoutParams.weight
                        ) {
                            layoutParams.height = height
                            layoutParams.weight = weight
                            this.layoutParams = layoutParams
                        }

                    } else {

                        // Example: a top inset of 63 gives an onCreate bar height 63, and a zero
                        // inset collapses it.
                        val height = when (inset) {
                            Int.MIN_VALUE -> WRAP_CONTENT
                            Int.MAX_VALUE -> MATCH_PARENT
                            else -> inset
                        }

                        if (height != layoutParams.height) {
                            layoutParams.height = height
                            this.layoutParams = layoutParams
                        }

                    }

                }

            }

    // Mirrors the status bar steps using the bottom inset; only the inset source differs.
    navigationBarView
            .apply {

                val inset = if (activity is AbstractActivity) {
                    activity.impl.bottomInsetPx
                } else {
                    0
                }

                val layoutParams = layoutParams

                if (layoutParams != null) {

                    if (
                            layoutParams is LinearLayout.LayoutParams &&
                            (parent as LinearLayout).orientation == LinearLayout.VERTICAL
                    ) {

                        val (height, weight) = when (inset) {
                            Int.MIN_VALUE -> Pair(LinearLayout.LayoutParams.WRAP_CONTENT, 0f)
                            Int.MAX_VALUE -> Pair(0, 1f)
                            else -> Pair(inset, 0f)
                        }

                        if (
                                height != layoutParams.height ||
                                weight != layoutParams.weight
                        ) {
                            layoutParams.height = height
                            layoutParams.weight = weight
                            this.layoutParams = layoutParams
                        }

                    } else {

                        val height = when (inset) {
                            Int.MIN_VALUE -> WRAP_CONTENT
                            Int.MAX_VALUE -> MATCH_PARENT
                            else -> inset
                        }

                        if (height != layoutParams.height) {
                            layoutParams.height = height
                            this.layoutParams = layoutParams
                        }

                    }

                }

            }

}
