/*
 * Encodes a bitmap as PNG at quality 100 and returns it either as a raw byte array or as a byte
 * sequence over an array encoded once up front.
 */
package ic.android.graphics.bitmap.ext

import android.graphics.Bitmap
import ic.stream.sequence.ByteSequence
import ic.stream.sequence.frombytearray.ByteSequenceFromByteArray
import java.io.ByteArrayOutputStream

fun Bitmap.toPng(): ByteSequence {
    val pngByteArray = toPngByteArray()
    return object : ByteSequenceFromByteArray() {
        override val byteArray get() = pngByteArray
    }
}

fun Bitmap.toPngByteArray(): ByteArray =
    ByteArrayOutputStream().let { outputStream ->
        compress(Bitmap.CompressFormat.PNG, 100, outputStream)
        outputStream.toByteArray()
    }
