/*
 * Sets a bitmap on an ImageView, or the transparent color resource when the bitmap is null.
 */
package ic.android.ui.view.image.ext

import android.graphics.Bitmap
import android.widget.ImageView
import ic.base.R

fun ImageView.setImage(bitmap: Bitmap?) {
	if (bitmap == null) setImageResource(R.color.transparent)
	else setImageBitmap(bitmap)
}
