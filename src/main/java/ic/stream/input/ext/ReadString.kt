package ic.stream.input.ext

import ic.base.throwables.End
import ic.stream.input.ByteInput

/**
 * Reads what writeString wrote: the UTF-8 byte count as a big-endian Int32, then the bytes.
 */
fun ByteInput.readString(): String {
	val length = readInt32()
	val bytes = ByteArray(length)
	try {
		for (i in 0 until length) bytes[i] = getNextByteOrThrowEnd()
	} catch (end: End) {
		throw RuntimeException("length: $length")
	}
	return String(bytes, Charsets.UTF_8)
}
