package ic.math

import ic.graphics.color.Color

/**
 * Mixes two colours per channel: ratio 0 gives start, 1 gives stop.
 */
fun lerp(ratio: Float, start: Color, stop: Color): Color = ratio.lerp(start, stop)
