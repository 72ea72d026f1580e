/*
 * Wraps a java.io.InputStream as a ByteInputFromInputStream whose inputStream getter returns that
 * same stream object.
 */
package ic.stream.input.fromis

import java.io.InputStream

fun ByteInputFromInputStream(inputStream: InputStream): ByteInputFromInputStream {
	val stream = inputStream
	return object : ByteInputFromInputStream() {
		override val inputStream get() = stream
	}
}
