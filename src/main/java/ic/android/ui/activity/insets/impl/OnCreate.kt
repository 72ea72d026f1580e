/*
 * Builds the decorated activity's view tree and applies the initial bar modes. A full-size root
 * frame stacks four children in order: the content container, a top-gravity status bar view, a
 * bottom-gravity navigation bar view, and the overlay container. Both bar views start at zero
 * height. After installing the root, it reads the activity's initial modes into the backing fields
 * and runs updateDecorAndInsets. When the activity is an AbstractActivity, it then subscribes that
 * same update to inset changes.
 */
package ic.android.ui.activity.insets.impl

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT

import ic.android.ui.activity.AbstractActivity
import ic.android.ui.activity.insets.AbstractDecoratedActivity
import ic.design.task.Task
import ic.ifaces.action.Action

fun DecoratedActivityImpl.onCreate() {

    // Throws unless the activity is an AbstractDecoratedActivity.
    val decoratedActivity = activity as AbstractDecoratedActivity

    containerView = FrameLayout(activity)
    statusBarView = View(activity)
    navigationBarView = View(activity)

    overlayContainerView = FrameLayout(activity).apply {
        clipToPadding = false
        clipChildren = false
        // The large elevation draws the overlay above any sibling with lower elevation. Turning
        // off child and padding clipping lets its content extend past its bounds.
        elevation = 16384f
    }

    val rootView = FrameLayout(activity)
            .apply {
                layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            }
            .apply {
                addView(
                        containerView,
                        FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                )
            }
            .apply {
                // The zero height set here is replaced by the real inset in updateInsets.
                addView(
                        statusBarView,
                        FrameLayout.LayoutParams(MATCH_PARENT, 0)
                                .apply {
                                    gravity = Gravity.TOP
                                }
                )
            }
            .apply {
                addView(
                        navigationBarView,
                        FrameLayout.LayoutParams(MATCH_PARENT, 0)
                                .apply {
                                    gravity = Gravity.BOTTOM
                                }
                )
            }
            .apply {
                addView(
                        overlayContainerView,
                        FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                )
            }

    decoratedActivity.setContentViewIgnoringDecor(rootView)

    // Both mode fields must be set before updateDecorAndInsets runs, because it reads both
    // lateinit fields.
    statusBarDecorModeField = decoratedActivity.initStatusBarDecorMode()
    navigationBarDecorModeField = decoratedActivity.initNavigationBarDecorMode()

    updateDecorAndInsets()

    val listenedActivity = activity
    val listener = Action {
        updateDecorAndInsets()
    }
    if (listenedActivity is AbstractActivity) {
        listenedActivity.impl.onInsetsChangedActions.addIfNotExists(listener)
    }
    val listenInsetsTask: Task = object : Task {

        override fun cancel() {
            if (listenedActivity is AbstractActivity) {
                listenedActivity.impl.onInsetsChangedActions.removeIfExists(listener)
            }
        }

    }

}
