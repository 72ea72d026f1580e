/*
 * Reads four bytes as one big-endian Int, and either passes End on or turns it into an unchecked
 * exception.
 */
package ic.stream.input.ext

import ic.base.primitives.bytes.ext.asInt32
import ic.base.throwables.End
import ic.stream.input.ByteInput

@Throws(End::class)
fun ByteInput.readInt32OrThrowEnd(): Int {

	val byte1 = getNextByteOrThrowEnd()
	val byte2 = getNextByteOrThrowEnd()
	val byte3 = getNextByteOrThrowEnd()
	val byte4 = getNextByteOrThrowEnd()

	// Masking with 0xFF stops sign extension, so the bytes 0x00 0x00 0x01 0x02 give 258.
	return byte1.asInt32.and(0xFF).shl(24) or byte2.asInt32.and(0xFF).shl(16) or byte3.asInt32.and(0xFF).shl(8) or byte4.asInt32.and(0xFF)
}





fun ByteInput.readInt32(): Int {
	try {
		return readInt32OrThrowEnd()
	} catch (end: End) {
		throw RuntimeException()
	}
}
