/*
 * Strategy for combining a destination color and a source color into one.
 */
package ic.graphics.color.mix

import ic.graphics.color.Color

interface MixMode {

	fun mix(dst: Color, src: Color): Color

}
