/*
 * Adapts a ByteInput to a java.io InputStream whose single-byte read returns -1 at End and wraps
 * any other throwable in IOException.
 */
package ic.stream.input.ext

import ic.base.primitives.bytes.ext.asInt32
import ic.base.throwables.End
import ic.stream.input.ByteInput

import java.io.IOException
import java.io.InputStream

val ByteInput.asInputStream: InputStream
	get() = object : InputStream() {

		override fun read(): Int {
			return try {
				getNextByteOrThrowEnd().asInt32
			} catch (end: End) {
				-1
			} catch (throwable: Throwable) {
				throw IOException(throwable)
			}
		}

	}
