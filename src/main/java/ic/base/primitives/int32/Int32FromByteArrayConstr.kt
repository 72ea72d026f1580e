/*
 * Packs four bytes big-endian into an Int32, byte0 highest, so 01 02 03 04 gives 0x01020304.
 */
package ic.base.primitives.int32

import ic.base.primitives.bytes.ext.asInt32

/**
 * Masking with 0xFF stops a negative byte from sign-extending into the higher bits.
 */
inline fun Int32 (
    byte0: Byte,
    byte1: Byte,
    byte2: Byte,
    byte3: Byte
) : Int32 = (+(byte0.asInt32 and 0xFF) shl 24) or
    (+(byte1.asInt32 and 0xFF) shl 16) or
    (+(byte2.asInt32 and 0xFF) shl 8) or
    (+(byte3.asInt32 and 0xFF))
