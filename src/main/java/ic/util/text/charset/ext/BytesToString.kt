/*
 * Extension functions that turn bytes into a String in this charset, handing the work to the
 * charsets engine of the base platform.
 */
package ic.util.text.charset.ext

import ic.base.platform.basePlatform
import ic.stream.sequence.ByteSequence
import ic.stream.sequence.ext.toByteArray
import ic.util.text.charset.Charset

fun Charset.bytesToString(byteArray: ByteArray): String = basePlatform
.charsetsEngine
.byteArrayToString(byteArray = byteArray, charset = this)


/**
 * The sequence is first read out into a byte array, then decoded by the array overload.
 */
inline fun Charset.bytesToString(byteSequence: ByteSequence): String {
	val byteArray = byteSequence.toByteArray()
	return bytesToString(byteArray = byteArray)
}
