/*
 * Source-over blending: each color channel is weighted by src alpha, and alphas combine as one
 * minus the product of transparencies.
 */
package ic.graphics.color.mix

import ic.graphics.color.Color
import ic.graphics.color.ext.alpha
import ic.graphics.color.ext.blue
import ic.graphics.color.ext.green
import ic.graphics.color.ext.red

object NormalMixMode: MixMode {

	override fun mix(dst: Color, src: Color): Color {
		val da = src.alpha
		val ia = 1f - da
		return Color(
			red = dst.red * ia + src.red * da,
			green = dst.green * ia + src.green * da,
			blue = dst.blue * ia + src.blue * da,
			alpha = 1f - (1f - dst.alpha) * (1f - src.alpha)
		)
	}

}
