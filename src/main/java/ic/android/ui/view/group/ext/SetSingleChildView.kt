/*
 * Makes a view group hold just the given child, or no child for null.
 */
package ic.android.ui.view.group.ext

import android.view.View
import android.view.ViewGroup

fun ViewGroup.setSingleChildView(child: View?) {
	if (child == null) {
		if (childCount > 0) {
			removeAllViews()
		}
	} else {
		when (childCount) {
			0 -> {
				addView(child)
			}
			1 -> {
				// If the child is already in place it is left attached, so repeated calls do not
				// remove and re-add it.
				if (getChildAt(0) != child) {
					removeAllViews()
					addView(child)
				}
			}
			else -> {
				removeAllViews()
				addView(child)
			}
		}
	}
}
