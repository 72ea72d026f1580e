/*
 * Blends src over dst with the given mode, using normal blending by default.
 */
package ic.graphics.color.mix

import ic.graphics.color.Color

fun mix(dst: Color, src: Color, mode: MixMode = NormalMixMode): Color {
	return mode.mix(dst, src)
}
