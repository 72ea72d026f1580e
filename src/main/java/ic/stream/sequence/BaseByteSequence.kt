/*
 * Base for byte sequences, where each new iterator must be a ByteInput.
 */
package ic.stream.sequence

import ic.stream.input.ByteInput
import ic.struct.sequence.BaseSequence

abstract class BaseByteSequence : BaseSequence<Byte>(), ByteSequence {

	abstract override fun newIterator(): ByteInput

}
