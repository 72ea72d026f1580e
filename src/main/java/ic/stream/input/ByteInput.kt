/*
 * Byte-level iterator that signals exhaustion by throwing End and must be closed to release its
 * source.
 */
package ic.stream.input

import ic.base.throwables.End
import ic.ifaces.iterator.Iterator
import ic.ifaces.lifecycle.closeable.Closeable

interface ByteInput : Iterator<Byte>, Closeable {

	companion object

	@Throws(End::class)
	fun getNextByteOrThrowEnd(): Byte

	@Throws(End::class)
	override fun getNextOrThrowEnd(): Byte = getNextByteOrThrowEnd()

	override fun close()

}
