/*
 * Byte input with no bytes: every read throws End immediately.
 */
package ic.stream.input.empty

import ic.base.throwables.End
import ic.stream.input.ByteInput

object EmptyByteInput : ByteInput {

	override fun getNextByteOrThrowEnd(): Nothing {
		throw End
	}

	override fun close() {

	}

}
