/*
 * Reads a byte array front to back and throws End once index reaches its size.
 */
package ic.stream.input.frombytearray

import ic.base.annotations.Throws
import ic.base.throwables.End
import ic.stream.input.ByteInput

class ByteInputFromByteArray(
		private val byteArray: ByteArray
) : ByteInput {

	/**
	 * Public position of the next byte to read.
	 */
	var index: Int = 0

	@Throws(End::class)
	override fun getNextByteOrThrowEnd(): Byte {
		if (index >= byteArray.size) throw End
		val byte = byteArray[index]
		index++
		return byte
	}

	override fun close() {

	}

}
