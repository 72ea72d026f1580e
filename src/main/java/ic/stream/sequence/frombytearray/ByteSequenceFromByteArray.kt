/*
 * Exposes a byte array as a ByteSequence whose iterators each walk the array from index zero with
 * their own position.
 */
package ic.stream.sequence.frombytearray

import ic.base.annotations.Throws
import ic.base.throwables.End
import ic.stream.input.ByteInput
import ic.stream.sequence.BaseByteSequence

internal abstract class ByteSequenceFromByteArray : BaseByteSequence() {

    protected abstract val byteArray: ByteArray

    override fun newIterator(): ByteInput = object : ByteInput {

        private var index = 0

        private var isClosed = false

        @Throws(End::class)
        override fun getNextByteOrThrowEnd(): Byte {
            // After close the iterator reports End, even with bytes left.
            if (isClosed) throw End
            if (index >= byteArray.size) throw End
            return byteArray[index++]
        }

        override fun close() { isClosed = true }

    }

}
