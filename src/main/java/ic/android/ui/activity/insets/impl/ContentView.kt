/*
 * Returns the container's first child, or null when it has none.
 */
package ic.android.ui.activity.insets.impl

import android.view.View

val DecoratedActivityImpl.contentViewOrNull : View? get() =
    if (containerView.childCount > 0) {
        containerView.getChildAt(0)!!
    } else {
        null
    }
