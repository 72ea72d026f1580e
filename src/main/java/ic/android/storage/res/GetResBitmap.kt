package ic.android.storage.res

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import ic.android.app.thisApp

/**
 * A drawable resource as a bitmap; drawables that hold none are drawn at their intrinsic size.
 */
fun getResBitmap(resId: Int): Bitmap {
	val drawable = thisApp.resources.getDrawable(resId, null)
	if (drawable is BitmapDrawable) return drawable.bitmap
	val width = drawable.intrinsicWidth.coerceAtLeast(1)
	val height = drawable.intrinsicHeight.coerceAtLeast(1)
	val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
	drawable.setBounds(0, 0, width, height)
	drawable.draw(Canvas(bitmap))
	return bitmap
}
