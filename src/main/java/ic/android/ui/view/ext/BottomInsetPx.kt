package ic.android.ui.view.ext

import android.view.View
import ic.android.ui.activity.AbstractActivity

/**
 * The bottom system inset of the activity hosting this view; 0 outside an AbstractActivity.
 */
val View.bottomInsetPx: Int get() = (context as? AbstractActivity)?.impl?.bottomInsetPx ?: 0
