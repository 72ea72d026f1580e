package ic.android.ui.activity.ext

import android.app.Activity
import ic.android.ui.activity.AbstractActivity

/**
 * The root view's width as AbstractActivity last measured it; other activities read the decor view.
 */
val Activity.widthPx: Int get() =
	if (this is AbstractActivity) impl.widthPx else window.decorView.width
