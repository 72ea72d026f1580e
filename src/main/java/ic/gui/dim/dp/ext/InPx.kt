/*
 * Converts dp to rounded pixels, mapping the infinities to the sentinels Int.MIN_VALUE and
 * Int.MAX_VALUE.
 */
package ic.gui.dim.dp.ext

import ic.gui.dim.dp.screenDensityFactor
import kotlin.math.roundToInt

val Float.inPx : Int get () {
	return when (this) {
		Float.NEGATIVE_INFINITY -> Int.MIN_VALUE
		Float.POSITIVE_INFINITY -> Int.MAX_VALUE
		else -> (this * screenDensityFactor).roundToInt()
	}
}
