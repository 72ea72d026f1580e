/*
 * Adapts an Android Bitmap to Image by handing pixel reads, size and encoding to the bitmap and
 * its extension functions. Long coordinates and sizes are narrowed with toInt for the Bitmap API,
 * so values outside Int range wrap.
 */
package ic.graphics.image

import android.graphics.Bitmap

import ic.android.graphics.bitmap.ext.copyResize
import ic.android.graphics.bitmap.ext.toJpeg
import ic.android.graphics.bitmap.ext.toPng
import ic.stream.sequence.ByteSequence

class ImageFromAndroidBitmap (
    val androidBitmap: Bitmap
): Image {

    override fun getPixelColorArgb(x: Long, y: Long): Int {
        // Bitmap.getPixel returns a color int in ARGB layout, which matches this interface's
        // contract.
        return androidBitmap.getPixel(x.toInt(), y.toInt())
    }

    override val width: Long get() = androidBitmap.width.toLong()

    override val height: Long get() = androidBitmap.height.toLong()

    override fun toJpeg(quality: Float): ByteSequence {
        return androidBitmap.toJpeg(quality)
    }

    override fun toPng(): ByteSequence {
        return androidBitmap.toPng()
    }

    /**
     * Declares the narrower return type so callers can reach androidBitmap on the result without a
     * cast.
     */
    override fun copyResize(width: Long, height: Long): ImageFromAndroidBitmap {
        return ImageFromAndroidBitmap(
            androidBitmap = androidBitmap.copyResize(
                newWidth = width.toInt(),
                newHeight = height.toInt()
            )
        )
    }

}
