package ic.stream.input.ext

import ic.base.throwables.End
import ic.stream.buffer.ByteBuffer
import ic.stream.input.ByteInput

/**
 * Reads till the end of the input; the input is left open.
 */
fun ByteInput.readToByteBuffer(): ByteBuffer {
	val buffer = ByteBuffer()
	try {
		while (true) buffer.putByte(getNextByteOrThrowEnd())
	} catch (end: End) {}
	return buffer
}
