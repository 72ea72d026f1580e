/*
 * Removes any image from the view by setting a null drawable.
 */
package ic.android.ui.view.image.ext

import android.widget.ImageView

fun ImageView.clearImage() {
	setImageDrawable(null)
}
