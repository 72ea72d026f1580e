/*
 * Adapts a ByteOutput to java.io.OutputStream, unwrapping a stream-backed output or else wrapping
 * it so each byte goes through putByte.
 */
package ic.stream.output.ext

import ic.stream.output.ByteOutput
import ic.stream.output.fromos.ByteOutputFromOutputStream
import java.io.OutputStream

val ByteOutput.asOutputStream : OutputStream get() {

    // Returns the wrapped stream itself, so writes and close skip this output's own methods.
    if (this is ByteOutputFromOutputStream)
        return this.internalOutputStream

    return object : OutputStream() {

        private var isFlushed = false

        override fun write (byte: Int) = this@asOutputStream.putByte(byte.toByte())

        override fun write (byteArray: ByteArray) = byteArray.forEach { this@asOutputStream.putByte(it) }

        override fun flush() { isFlushed = true }

        // Closing without a prior flush cancels the underlying output
        override fun close() = if (isFlushed) this@asOutputStream.close() else this@asOutputStream.cancel()

    }

}
