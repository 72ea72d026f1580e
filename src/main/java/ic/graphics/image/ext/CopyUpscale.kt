package ic.graphics.image.ext

import ic.graphics.image.Image
import ic.stream.sequence.ByteSequence

/**
 * Builds a nearest-neighbour enlarged view of an image. copy() is called once, and the returned
 * object answers each pixel read by dividing the coordinates by scalar and reading from that copy.
 * Width and height are the copy's sizes multiplied by scalar.
 */
fun Image.copyUpscale(scalar: Int): Image {
    val copyImage = copy()
    return object: Image {

        override fun getPixelColorArgb(x: Long, y: Long): Int {
            // With scalar 3, output x values 0, 1 and 2 all read source x 0, so each source pixel
            // becomes a 3x3 block.
            return copyImage.getPixelColorArgb(
                x = x / scalar,
                y = y / scalar
            )
        }

        override val width: Long get() = copyImage.width * scalar

        override val height: Long get() = copyImage.height * scalar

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
}
