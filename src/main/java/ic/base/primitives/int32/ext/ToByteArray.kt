package ic.base.primitives.int32.ext

/**
 * The four bytes, big-endian (most significant first), as readInt32 reads them back.
 */
fun Int.toByteArray(): ByteArray = byteArrayOf(
    (this ushr 24).toByte(),
    (this ushr 16).toByte(),
    (this ushr 8).toByte(),
    this.toByte()
)
