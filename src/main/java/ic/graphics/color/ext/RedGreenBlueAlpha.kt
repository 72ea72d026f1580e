package ic.graphics.color.ext

import ic.graphics.color.Color

/**
 * intValue packs ARGB, 8 bits each: 0xFF gives 1f, 0x80 about 0.502.
 */
val Color.alpha : Float get() = ((intValue shr 24) and 0xFF) / 255f
val Color.red : Float get() = ((intValue shr 16) and 0xFF) / 255f
val Color.green : Float get() = ((intValue shr 8) and 0xFF) / 255f
val Color.blue : Float get() = (intValue and 0xFF) / 255f
