/*
 * Growable in-memory byte sink that can also be read as a list and byte sequence. Each written
 * byte is appended to a backing array that doubles when full. Writes, the array copy and checked
 * reads all go through one mutex. Closing blocks further writes and then calls the onClose hook.
 * Reads still work after closing, and iteration runs over a copied snapshot.
 */
package ic.stream.buffer

import ic.base.annotations.Throws
import ic.base.annotations.Valid
import ic.base.throwables.IndexOutOfBoundsException
import ic.base.throwables.IoException
import ic.base.throwables.WrongStateException
import ic.ifaces.mutable.Mutable
import ic.math.annotations.PositiveOrZero
import ic.parallel.mutex.Mutex
import ic.stream.input.ByteInput
import ic.stream.output.ByteOutput
import ic.stream.sequence.BaseByteSequence
import ic.stream.sequence.ByteSequence
import ic.stream.sequence.frombytearray.ByteSequenceFromByteArray
import ic.struct.list.List

open class ByteBuffer : BaseByteSequence(), List<Byte>, ByteOutput, Mutable {

    private var isClosed = false

    override val mutex = Mutex()

    /**
     * Starts at 64 bytes; only indices below length hold written data.
     */
    private var array = ByteArray(64)
    /**
     * Only putByte changes this, so it counts bytes written.
     */
    final override var length = 0L; private set


    @Throws(IoException::class)
    override fun write(sequence: ByteSequence) = super.write(sequence)

    override fun get(index: Long): Byte = super.get(index)


    /**
     * Iterates a copy taken under the lock, so writes made later do not show up in an iterator
     * already in progress.
     */
    override fun newIterator(): ByteInput = ByteSequenceFromByteArray(toByteArray()).newIterator()

    fun toByteArray(): ByteArray {
        mutex.seize()
        try {
            // Copies just the first length bytes and leaves out any unused capacity.
            return array.copyOf(length.toInt())
        } finally {
            mutex.release()
        }
    }

    override fun putByte(byte: Byte) {
        mutex.seize()
        try {

            // Any write after close throws instead of appending.
            if (isClosed) throw WrongStateException.Runtime("Closed")

            if (length >= array.size) {
                // Example: the 65th byte finds length 64 equal to size 64, so the array grows to
                // 128 before the store.
                array = array.copyOf(array.size * 2)
            }

            array[length.toInt()] = byte
            length++

        } finally {
            mutex.release()
        }
    }

    override fun cancel() {}

    override fun close() {
        mutex.seize()
        try {
            // A second close throws, so onClose runs at most once.
            if (isClosed) throw WrongStateException.Runtime("Already closed")
            isClosed = true
        } finally {
            mutex.release()
        }
        // Called after the mutex is released, so the hook does not run while the buffer's lock is
        // held.
        onClose()
    }

    protected open fun onClose() {}

    /**
     * Has no bounds check; callers must first ensure index is in 0 until length.
     */
    private fun getByte(
            @Valid @PositiveOrZero index: Long
    ) : Byte = array[index.toInt()]

    @kotlin.jvm.Throws(IndexOutOfBoundsException::class)
    fun getByteOrThrowIndexOutOfBounds(index: Long): Byte {
        mutex.seize()
        try {
            // Example: with length 3, indices 0 to 2 pass, while 3 or -1 throws.
            if (index !in 0 until length) {
                throw IndexOutOfBoundsException
            }
            return getByte(index)
        } finally {
            mutex.release()
        }
    }

    /**
     * Equals length, the number of bytes written so far.
     */
    override val count get() = length

    @kotlin.jvm.Throws(IndexOutOfBoundsException::class)
    override fun getOrThrowIndexOutOfBounds(index: Long): Byte {
        // Applies the same range rule as getByteOrThrowIndexOutOfBounds before reading the array.
        if (index !in 0 until length) throw IndexOutOfBoundsException
        return getByte(index)
    }

}
