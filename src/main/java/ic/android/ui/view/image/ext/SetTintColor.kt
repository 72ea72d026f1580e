/*
 * Tints the image with one colour for every state, or removes the tint.
 */
package ic.android.ui.view.image.ext

import android.content.res.ColorStateList
import android.widget.ImageView

/**
 * Null removes the tint.
 */
fun ImageView.setTintColor(colorArgb: Int?) {
	imageTintList = if (colorArgb == null) null else ColorStateList.valueOf(colorArgb)
}
