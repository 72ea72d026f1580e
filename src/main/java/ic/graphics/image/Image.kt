/*
 * Describes a raster image with Long dimensions whose pixels are read as packed ARGB ints, plus
 * encoding to JPEG or PNG bytes.
 */
package ic.graphics.image

import ic.graphics.color.Color
import ic.stream.sequence.ByteSequence

interface Image {

    fun getPixelColor(x: Long, y: Long): Color = Color(getPixelColorArgb(x, y))

    fun getPixelColorArgb(x: Long, y: Long): Int

    val width: Long
    val height: Long

    fun copyResize(width: Long, height: Long): Image

    fun toJpeg(quality: Float = 0.75f): ByteSequence
    fun toPng(): ByteSequence

    /**
     * Empty companion that serves as the receiver for factory extensions such as fromPng and
     * fromJpeg.
     */
    companion object

}
