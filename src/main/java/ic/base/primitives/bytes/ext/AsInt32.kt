package ic.base.primitives.bytes.ext

/**
 * The byte read as unsigned, 0 to 255: e.g. 0xFF gives 255, not -1.
 */
inline val Byte.asInt32: Int get() = toInt() and 0xFF
