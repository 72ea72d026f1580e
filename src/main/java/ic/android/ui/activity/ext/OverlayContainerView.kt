/*
 * Returns the activity's content FrameLayout; the !! throws NullPointerException if it is absent.
 */
package ic.android.ui.activity.ext

import android.app.Activity
import android.widget.FrameLayout

val Activity.containerView: FrameLayout get() {
    return findViewById<FrameLayout>(android.R.id.content)!!
}
