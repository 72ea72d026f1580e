package ic.stream.input.cache

import ic.base.throwables.End
import ic.ifaces.lifecycle.closeable.Closeable
import ic.ifaces.mutable.Mutable
import ic.parallel.mutex.Mutex
import ic.stream.buffer.ByteBuffer
import ic.stream.input.ByteInput
import ic.stream.sequence.BaseByteSequence

abstract class CacheByteInput : BaseByteSequence(), Closeable {

	private var isClosed = false

	private val buffer: ByteBuffer =
			ByteBuffer()


	protected abstract val sourceByteInput: ByteInput



	/**
	 * Each iterator keeps its own index, so every iterator replays the same bytes from the start.
	 */
	override fun newIterator(): ByteInput {
		return object : ByteInput {

			var index: Long = 0

			override fun getNextByteOrThrowEnd(): Byte {
				try {

					// Bytes already read from the source are served from the shared buffer
					val mutex: Mutex = (buffer as Mutable).mutex
					mutex.seize()
					try {
						if (index < buffer.count) {
							return buffer.getByteOrThrowIndexOutOfBounds(index)
						}
					} finally {
						mutex.release()
					}

					// After close, iterators still serve bytes already buffered, then end.
					if (isClosed) throw End

					// The source read happens under the buffer lock, so bytes are appended in
					// the order they are read.
					val putMutex: Mutex = (buffer as Mutable).mutex
					putMutex.seize()
					val byte = try {
						if (index < buffer.count) {
							return buffer.getByteOrThrowIndexOutOfBounds(index)
						}
						sourceByteInput.getNextByteOrThrowEnd().also { buffer.putByte(it) }
					} finally {
						putMutex.release()
					}

					return byte

				} finally {
					index++
				}
			}

			override fun close() {

			}

		}
	}



	override fun close() {
		isClosed = true
	}

}
