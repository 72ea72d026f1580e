package ic.graphics.image.ext

import android.graphics.Bitmap
import ic.graphics.image.Image
import ic.graphics.image.ImageFromAndroidBitmap

/**
 * A bitmap-backed image gives its own bitmap; any other image is copied pixel by pixel.
 */
val Image.asAndroidBitmap : Bitmap get() {
	if (this is ImageFromAndroidBitmap) return androidBitmap
	val bitmap = Bitmap.createBitmap(width.toInt(), height.toInt(), Bitmap.Config.ARGB_8888)
	for (y in 0 until height) {
		for (x in 0 until width) {
			bitmap.setPixel(x.toInt(), y.toInt(), getPixelColorArgb(x, y))
		}
	}
	return bitmap
}
