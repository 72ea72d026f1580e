/*
 * Presents a flat IntArray of ARGB values as an Image of the given width and height, stored row by
 * row.
 */
package ic.graphics.image

import ic.stream.sequence.ByteSequence

class ImageFromArgbPixelsArray (
    override val width: Long,
    override val height: Long,
    private val argbPixelsArray: IntArray
): Image {

    override fun getPixelColorArgb(x: Long, y: Long): Int {
        // Row-major indexing: with width 4, pixel (x=1, y=2) reads element 2*4+1 = 9.
        return argbPixelsArray[(y * width + x).toInt()]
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
