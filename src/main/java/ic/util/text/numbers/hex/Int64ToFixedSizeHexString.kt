package ic.util.text.numbers.hex

/**
 * Always 16 lower-case hex digits, e.g. 255 gives "00000000000000ff"; negatives as two's complement.
 */
fun int64ToFixedSizeHexString(int64: Long): String = java.lang.Long.toHexString(int64).padStart(16, '0')
