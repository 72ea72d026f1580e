/*
 * Declares a byte sink fed one byte at a time and ended by close or abandoned by cancel.
 */
package ic.stream.output

import ic.base.annotations.Throws
import ic.base.throwables.End
import ic.base.throwables.IoException
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.lifecycle.closeable.Closeable
import ic.ifaces.writer.Writer
import ic.stream.input.ByteInput
import ic.stream.sequence.ByteSequence

interface ByteOutput : Closeable, Writer<ByteSequence>, Cancelable {

    @Throws(IoException::class)
    fun putByte (byte: Byte)

    @Throws(IoException::class)
    override fun write (bytes: ByteSequence) {
        try {
            val iterator = bytes.newIterator()
            // Loops until the iterator throws End, which the catch swallows as normal termination;
            // an IoException from putByte propagates.
            while (true) putByte(iterator.getNextByteOrThrowEnd())
        } catch (end: End) {}
    }

    @Throws(IoException::class)
    override fun close ()

    @Throws(IoException::class)
    override fun cancel ()

}
