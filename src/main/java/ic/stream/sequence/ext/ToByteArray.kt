package ic.stream.sequence.ext

import ic.stream.input.ext.readToByteBuffer
import ic.stream.sequence.ByteSequence

/**
 * Reads the whole sequence from its start into a new array.
 */
fun ByteSequence.toByteArray(): ByteArray {
	val input = newIterator()
	try {
		return input.readToByteBuffer().toByteArray()
	} finally {
		input.close()
	}
}
