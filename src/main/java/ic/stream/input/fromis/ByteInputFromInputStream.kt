/*
 * Wraps an InputStream supplied by a subclass, turning its -1 end marker into End and IOException
 * into IoException.
 */
package ic.stream.input.fromis

import ic.base.throwables.End
import ic.base.throwables.IoException
import ic.stream.input.ByteInput

import java.io.IOException
import java.io.InputStream

abstract class ByteInputFromInputStream : ByteInput {

	protected abstract val inputStream: InputStream



	private var isClosed = false



	@Throws(End::class, IoException::class)
	override fun getNextByteOrThrowEnd(): Byte {
		// After end or close, reads throw End without touching the stream.
		if (isClosed) throw End
		try {
			val byte = inputStream.read()
			return if (byte == -1) {
				inputStream.close()
				isClosed = true
				throw End
			} else byte.toByte()
		} catch (ioException: IOException) {
			throw IoException
		}
	}



	@Throws(IoException::class)
	override fun close() {
		try {
			inputStream.close()
		} catch (ioException: IOException) {
			throw IoException
		}
		// Set only after close succeeds, so a failed close leaves reads enabled.
		this.isClosed = true
	}


}
