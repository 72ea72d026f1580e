package ic.stream.sequence

import ic.stream.input.ByteInput
import ic.struct.sequence.Sequence

/**
 * Bytes that can be read from the start any number of times, each read by a new ByteInput.
 */
interface ByteSequence : Sequence<Byte> {

	override fun newIterator(): ByteInput

}
