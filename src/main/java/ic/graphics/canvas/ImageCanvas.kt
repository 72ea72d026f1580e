/*
 * An in-memory image that is also a canvas, storing its pixels row-major as packed ARGB ints in
 * one array of width*height entries. Drawing writes into that array, either replacing a pixel or
 * blending the old and new colors through the given mix mode. The Image accessors read back from
 * the same array.
 */
package ic.graphics.canvas

import ic.graphics.color.Color
import ic.graphics.color.mix.MixMode
import ic.graphics.color.mix.ReplaceMixMode
import ic.graphics.image.Image
import ic.stream.sequence.ByteSequence

class ImageCanvas(override val width: Long, override val height: Long): Image, Canvas {

    /**
     * width*height is narrowed to Int, so the total pixel count must fit in an Int.
     */
    private val pixelsArgbArray = IntArray((width * height).toInt())

    @Suppress("NOTHING_TO_INLINE")
    private inline fun getPixelIndexInArray(x: Long, y: Long): Long = y * width + x

    override fun drawPixel(x: Long, y: Long, color: Color, mixMode: MixMode) {
        // Pixels outside the canvas are dropped, which clips drawRect and drawImage at the edges.
        if (x < 0L) return
        if (x >= width) return
        if (y < 0L) return
        if (y >= height) return
        val i = getPixelIndexInArray(x, y)
        // ReplaceMixMode stores the new color unchanged. Any other mode is given the current pixel
        // first and the new color second.
        pixelsArgbArray[i.toInt()] = if (mixMode == ReplaceMixMode) {
            color.argb
        } else {
            mixMode.mix(
                Color(pixelsArgbArray[i.toInt()]),
                color
            ).argb
        }
    }

    override fun drawPixel(x: Long, y: Long, color: Int, mixMode: MixMode) {
        if (x < 0L) return
        if (x >= width) return
        if (y < 0L) return
        if (y >= height) return
        val i = getPixelIndexInArray(x, y)
        pixelsArgbArray[i.toInt()] = if (mixMode == ReplaceMixMode) {
            color
        } else {
            mixMode.mix(
                Color(pixelsArgbArray[i.toInt()]),
                Color(color)
            ).argb
        }
    }

    /**
     * Reads without the bounds checks that drawPixel applies, so x and y must lie inside the
     * canvas.
     */
    override fun getPixelColorArgb(x: Long, y: Long): Int {
        return pixelsArgbArray[getPixelIndexInArray(x, y).toInt()]
    }

    override fun getPixelColor(x: Long, y: Long): Color {
        return Color(getPixelColorArgb(x, y))
    }

    override fun toJpeg(quality: Float): ByteSequence {
        TODO("Not yet implemented")
    }

    override fun toPng(): ByteSequence {
        TODO("Not yet implemented")
    }

    override fun copyResize(width: Long, height: Long): Image {
        TODO("Not yet implemented")
    }

}
