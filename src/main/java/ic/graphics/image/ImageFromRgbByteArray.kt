/*
 * Reads an Image from a byte array that holds three bytes (red, green, blue) per pixel, with rows
 * stored one after another. Unlike the other implementations, it overrides getPixelColor and
 * derives getPixelColorArgb from it. Alpha is always set to fully opaque.
 */
package ic.graphics.image

import ic.base.primitives.bytes.ext.asInt32
import ic.graphics.color.Color
import ic.stream.sequence.ByteSequence

class ImageFromRgbByteArray (
    override val width: Long,
    override val height: Long,
    private val rgbByteArray: ByteArray
): Image {

    override fun getPixelColorArgb(x: Long, y: Long): Int {
        return getPixelColor(x, y).argb
    }

    override fun getPixelColor(x: Long, y: Long): Color {
        // In a 5-pixel-wide image, pixel (x=2, y=1) starts at byte (1*5+2)*3 = 21, so red, green
        // and blue are bytes 21, 22 and 23.
        val index = (y * width + x) * 3
        val red = rgbByteArray[index.toInt()]
        val green = rgbByteArray[(index + 1).toInt()]
        val blue = rgbByteArray[(index + 2).toInt()]
        // Packed as fully opaque ARGB
        return Color(
            (255.toByte().asInt32 shl 24) or (red.asInt32 shl 16) or (green.asInt32 shl 8) or blue.asInt32
        )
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
