/*
 * Checks image resizing and Android bitmap conversion on a 1000 by 600 bitmap image and on a
 * two-pixel ARGB array image.
 */
package ic.graphics.image.ext

import android.graphics.Bitmap
import ic.graphics.image.ImageFromAndroidBitmap
import ic.graphics.image.ImageFromArgbPixelsArray
import ic.graphics.util.ResizeMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImageExtTest {

	private val image = ImageFromAndroidBitmap(Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888))

	/**
	 * Both limits keep the 5:3 ratio: width 500 gives height 300, and a largest side of 100 gives
	 * 100 by 60.
	 */
	@Test fun copyResizeShrinksKeepingTheAspectRatio() {
		val byWidth = image.copyResize(ResizeMode.MaxWidth(500))
		assertEquals(500L to 300L, byWidth.width to byWidth.height)
		val byDimension = image.copyResize(ResizeMode.MaxDimension(100))
		assertEquals(100L to 60L, byDimension.width to byDimension.height)
	}

	/**
	 * A height limit of 600 equals the image's height, so the same object comes back rather than a
	 * copy.
	 */
	@Test fun copyResizeLeavesImagesWithinTheLimitAsTheyAre() {
		assertSame(image, image.copyResize(ResizeMode.MaxHeight(600)))
		assertSame(image, image.copyResize(ResizeMode.LeaveAsIs))
	}

	/**
	 * A bitmap-backed image hands back its own bitmap, while an array image gets a new bitmap with
	 * the same pixel values at the same positions.
	 */
	@Test fun asAndroidBitmapCopiesPixelsOfOtherImages() {
		val pixels = ImageFromArgbPixelsArray(2, 1, intArrayOf(0xFFFF0000.toInt(), 0xFF0000FF.toInt()))
		val bitmap = pixels.asAndroidBitmap
		assertEquals(0xFF0000FF.toInt(), bitmap.getPixel(1, 0))
		assertSame(image.androidBitmap, image.asAndroidBitmap)
		assertEquals(0xFF0000FF.toInt(), pixels.copy().getPixelColorArgb(1, 0))
	}

}
