/*
 * Bridges a java.io.OutputStream supplied by a subclass to ByteOutput, turning every IOException
 * into the library's IoException, which drops the original cause. close flushes and then closes,
 * while cancel closes without flushing first.
 */
package ic.stream.output.fromos

import ic.base.annotations.Throws
import ic.base.primitives.bytes.ext.asInt32
import ic.base.throwables.IoException
import ic.stream.output.ByteOutput
import java.io.IOException
import java.io.OutputStream

abstract class ByteOutputFromOutputStream : ByteOutput {

    protected abstract val outputStream: OutputStream

    /**
     * Lets asOutputStream hand out the raw stream although outputStream is protected.
     */
    internal val internalOutputStream get() = outputStream

    @Throws(IoException::class)
    override fun putByte (byte: Byte) {
        try {
            // OutputStream.write uses only the low eight bits of the Int.
            outputStream.write(byte.asInt32)
        } catch (e: IOException) {
            throw IoException
        }
    }

    @Throws(IoException::class)
    override fun close () {
        try {
            with(outputStream) {
                flush()
                close()
            }
        } catch (e: IOException) {
            throw IoException
        }
    }

    @Throws(IoException::class)
    override fun cancel() {
        try {
            with(outputStream) { close() }
        } catch (e: IOException) {
            throw IoException
        }
    }

}
