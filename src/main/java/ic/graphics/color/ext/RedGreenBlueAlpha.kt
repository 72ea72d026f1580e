package ic.graphics.color.ext

import ic.graphics.color.Color

/**
 * argb packs ARGB, 8 bits each: 0xFF gives 1f, 0x80 about 0.502.
 */
val Color.alpha : Float get() = ((argb shr 24) and 0xFF) / 255f
val Color.red : Float get() = ((argb shr 16) and 0xFF) / 255f
val Color.green : Float get() = ((argb shr 8) and 0xFF) / 255f
val Color.blue : Float get() = (argb and 0xFF) / 255f
