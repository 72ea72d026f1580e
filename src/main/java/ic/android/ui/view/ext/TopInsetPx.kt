package ic.android.ui.view.ext

import android.view.View
import ic.android.ui.activity.AbstractActivity

/**
 * The top system inset of the activity hosting this view; 0 outside an AbstractActivity.
 */
val View.topInsetPx: Int get() = (context as? AbstractActivity)?.impl?.topInsetPx ?: 0
