/*
 * Encodes a bitmap as JPEG, either to a byte array or wrapped as a byte sequence; the bytes are
 * encoded once, eagerly, when the sequence is created.
 */
package ic.android.graphics.bitmap.ext

import android.graphics.Bitmap
import ic.stream.sequence.ByteSequence
import ic.stream.sequence.frombytearray.ByteSequenceFromByteArray
import java.io.ByteArrayOutputStream

fun Bitmap.toJpeg(quality: Float = 0.75f): ByteSequence {
    val jpegByteArray = toJpegByteArray(quality)
    return object : ByteSequenceFromByteArray() {
        override val byteArray get() = jpegByteArray
    }
}

/**
 * Quality is a 0 to 1 fraction scaled to the 0 to 100 range that compress expects, so 0.75 becomes
 * 75.
 */
fun Bitmap.toJpegByteArray(quality: Float = 0.75f): ByteArray =
    ByteArrayOutputStream().let { outputStream ->
        compress(Bitmap.CompressFormat.JPEG, (quality * 100).toInt(), outputStream)
        outputStream.toByteArray()
    }
