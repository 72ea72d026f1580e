/*
 * Builds Color values from float, double, byte or long inputs by packing alpha, red, green and
 * blue into bits 31–24, 23–16, 15–8 and 7–0 of one Int.
 */
package ic.graphics.color

import ic.base.primitives.bytes.ext.asInt32
import ic.graphics.color.impl.float32ToByte

fun Color (red: Float, green: Float, blue: Float, alpha: Float = 1f): Color {
    return Color (
        (float32ToByte(alpha) shl 24)
            or (float32ToByte(red) shl 16)
            or (float32ToByte(green) shl 8)
            or float32ToByte(blue)
    )
}

fun Color (red: Double, green: Double, blue: Double, alpha: Double = 1.0) = Color(
    red = red.toFloat(),
    green = green.toFloat(),
    blue = blue.toFloat(),
    alpha = alpha.toFloat()
)

fun Color (red: Byte, green: Byte, blue: Byte, alpha: Byte = 255.toByte()) = Color (
    (alpha.asInt32 shl 24)
        or (red.asInt32 shl 16)
        or (green.asInt32 shl 8)
        or blue.asInt32.toInt()
)

/**
 * toInt keeps the low 32 bits, so a literal like 0xFF00FF00 that is larger than Int.MAX_VALUE can
 * be passed without a cast.
 */
fun Color (argb: Long) = Color (
    argb.toInt()
)
