/*
 * Normal blending where src alpha is first scaled by an extra factor, computed in Double and
 * converted back to Float.
 */
package ic.graphics.color.mix

import ic.graphics.color.Color
import ic.graphics.color.ext.alpha
import ic.graphics.color.ext.blue
import ic.graphics.color.ext.green
import ic.graphics.color.ext.red

class NormalMixModeWithAlpha(private val alpha: Double): MixMode {

	constructor(alpha: Float): this(alpha.toDouble())

	override fun mix(dst: Color, src: Color): Color {
		// With src alpha 0.8 and factor 0.5, a = 0.6.
		val a = 1.0 - src.alpha * alpha
		// The src weight depends on dst alpha: dst alpha 1 gives da 0.4, and dst alpha 0 gives da
		// 1.
		val da = 1.0 - a * dst.alpha
		val ia = 1.0 - da
		return Color(
			red = (dst.red * ia + src.red * da).toFloat(),
			green = (dst.green * ia + src.green * da).toFloat(),
			blue = (dst.blue * ia + src.blue * da).toFloat(),
			alpha = (1.0 - (1 - dst.alpha) * a).toFloat()
		)
	}

}
