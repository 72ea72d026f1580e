package ic.android.ui.activity.ext.overlays

import android.app.Activity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import ic.android.ui.activity.ext.containerView

/**
 * Adds the view over the whole content, above what is already there.
 */
fun Activity.addOverlayView(view: View) {
	containerView.addView(view, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
}
