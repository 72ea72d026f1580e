/*
 * Formats a byte as two lowercase hex digits, so -1 gives ff and 10 gives 0a.
 */
package ic.base.primitives.bytes.ext

inline val Byte.asFixedSizeHexString get() = run {
    var hexString = (asInt32 and 0xFF).toString(16)
    while (hexString.length < 2) hexString = "0$hexString"
    hexString
}
