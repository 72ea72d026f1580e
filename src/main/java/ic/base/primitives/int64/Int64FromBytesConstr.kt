/*
 * Builds an Int64 from eight bytes in big-endian order, byte 0 most significant, from an array or
 * from eight arguments. Each byte is widened and masked with 0xFF so it adds only its own 8 bits;
 * without the mask, a byte of -1 would set every higher bit.
 */
package ic.base.primitives.int64

import ic.app.tier.Tier
import ic.app.tier.tier

inline fun Int64 (
    bytes: ByteArray
) : Int64 {
    // The length check runs only outside the Production tier, where a size other than 8 throws
    // AssertionError.
    if (tier != Tier.Production && bytes.size != Int64.SIZE_BYTES) throw AssertionError(null)
    // For example, 80 followed by seven 00 bytes gives Long.MIN_VALUE; the unary plus leaves each
    // value unchanged.
    return (+(bytes[0].toLong() and 0xFF) shl 56) or
        (+(bytes[1].toLong() and 0xFF) shl 48) or
        (+(bytes[2].toLong() and 0xFF) shl 40) or
        (+(bytes[3].toLong() and 0xFF) shl 32) or
        (+(bytes[4].toLong() and 0xFF) shl 24) or
        (+(bytes[5].toLong() and 0xFF) shl 16) or
        (+(bytes[6].toLong() and 0xFF) shl 8) or
        (+(bytes[7].toLong() and 0xFF))
}


inline fun Int64 (
    byte0: Byte,
    byte1: Byte,
    byte2: Byte,
    byte3: Byte,
    byte4: Byte,
    byte5: Byte,
    byte6: Byte,
    byte7: Byte
) : Int64 = (+(byte0.toLong() and 0xFF) shl 56) or
    (+(byte1.toLong() and 0xFF) shl 48) or
    (+(byte2.toLong() and 0xFF) shl 40) or
    (+(byte3.toLong() and 0xFF) shl 32) or
    (+(byte4.toLong() and 0xFF) shl 24) or
    (+(byte5.toLong() and 0xFF) shl 16) or
    (+(byte6.toLong() and 0xFF) shl 8) or
    (+(byte7.toLong() and 0xFF))
