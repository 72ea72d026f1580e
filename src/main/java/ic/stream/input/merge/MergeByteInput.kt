/*
 * Concatenates byte inputs pulled lazily from a subclass iterator, moving to the next when one
 * ends; End escapes only once the iterator runs out.
 */
package ic.stream.input.merge

import ic.base.throwables.End
import ic.ifaces.iterator.Iterator
import ic.stream.input.ByteInput

abstract class MergeByteInput : ByteInput {

	private var input: ByteInput? = null

	protected abstract val sourceInputs: Iterator<ByteInput>



	@Throws(End::class)
	override fun getNextByteOrThrowEnd(): Byte {

		if (input == null) input = sourceInputs.getNextOrThrowEnd()

		while (true) {

			try {
				return input!!.getNextByteOrThrowEnd()
			} catch (end: End) {
				input = sourceInputs.getNextOrThrowEnd()
			}

		}

	}



	override fun close() {

		try {
			while (true) {

				input?.close()

				// Walks the remaining iterator so each later input is closed too.
				input = sourceInputs.getNextOrThrowEnd()

			}
		} catch (end: End) {
			return
		}
	}



}
