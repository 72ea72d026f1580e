package ic.stream.output.ext

import ic.base.primitives.int32.ext.toByteArray
import ic.stream.output.ByteOutput

/**
 * Writes the UTF-8 byte count as a big-endian Int32, then the bytes; readString reads it back.
 */
fun ByteOutput.writeString(string: String) {
	val bytes = string.toByteArray(Charsets.UTF_8)
	for (byte in bytes.size.toByteArray()) putByte(byte)
	for (byte in bytes) putByte(byte)
}
