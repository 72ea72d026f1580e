package ic.android.ui.activity.ext

import android.app.Activity
import ic.android.ui.activity.AbstractActivity

/**
 * The root view's height as AbstractActivity last measured it; other activities read the decor
 * view.
 */
val Activity.heightPx: Int get() =
	if (this is AbstractActivity) impl.heightPx else window.decorView.height
