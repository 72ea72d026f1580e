/*
 * Mix mode that ignores dst and returns the src instance itself.
 */
package ic.graphics.color.mix

import ic.graphics.color.Color

object ReplaceMixMode: MixMode {

	override fun mix(dst: Color, src: Color): Color {
		return src
	}

}
