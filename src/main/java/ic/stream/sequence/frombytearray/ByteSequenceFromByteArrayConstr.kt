package ic.stream.sequence.frombytearray

import ic.stream.sequence.ByteSequence

/**
 * Reads the given array itself, not a copy of it.
 */
fun ByteSequenceFromByteArray(byteArray: ByteArray): ByteSequence {
	val bytes = byteArray
	return object : ByteSequenceFromByteArray() {
		override val byteArray get() = bytes
	}
}
