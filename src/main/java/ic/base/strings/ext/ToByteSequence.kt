package ic.base.strings.ext

import ic.stream.sequence.ByteSequence
import ic.stream.sequence.frombytearray.ByteSequenceFromByteArray
import ic.util.text.charset.Charset
import ic.util.text.charset.ext.stringToByteArray

/**
 * The bytes of this string in the given charset.
 */
fun String.toByteSequence(charset: Charset): ByteSequence {
    val bytes = charset.stringToByteArray(this)
    return object : ByteSequenceFromByteArray() {
        override val byteArray get() = bytes
    }
}
