package ic.stream.buffer

/**
 * A buffer that runs onClose once, when it is closed.
 */
inline fun ByteBuffer (crossinline onClose: ByteBuffer.() -> Unit) : ByteBuffer = object : ByteBuffer() {

	override fun onClose() = onClose(this)

}
