/*
 * Wraps an Android Drawable as an Image and takes its width and height from the drawable's
 * intrinsic size.
 */
package ic.graphics.image

import android.graphics.drawable.Drawable

class ImageFromAndroidDrawable (
    val androidDrawable: Drawable
): Image {

    /**
     * A Drawable reports -1 when it has no intrinsic width or height, and that value passes
     * through unchanged.
     */
    override val width: Long get() = androidDrawable.intrinsicWidth.toLong()

    override val height: Long get() = androidDrawable.intrinsicHeight.toLong()

    override fun getPixelColorArgb(x: Long, y: Long): Nothing {
        throw NotImplementedError()
    }

    override fun toJpeg(quality: Float): Nothing {
        throw NotImplementedError()
    }

    override fun toPng(): Nothing {
        throw NotImplementedError()
    }

    override fun copyResize(width: Long, height: Long): Nothing {
        throw NotImplementedError()
    }

}
