/*
 * Turns a dp size into an Android measure spec. Negative infinity means unspecified and positive
 * infinity is rejected. Any finite value becomes an exact size in rounded pixels.
 */
package ic.gui.dim.dp.ext

import android.view.View
import ic.base.throwables.NotSupportedException
import ic.gui.dim.dp.screenDensityFactor
import kotlin.math.roundToInt

val Float.asAndroidMeasureSpec : Int get () {
	return if (this == Float.NEGATIVE_INFINITY) View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED) else {
		if (this == Float.POSITIVE_INFINITY) throw NotSupportedException.Runtime("Container size not specified") else {
			// For example, 10dp at factor 2.75 gives 27.5, which rounds to 28px.
			val sizeInPx = when (this) {
				Float.NEGATIVE_INFINITY -> Int.MIN_VALUE
				Float.POSITIVE_INFINITY -> Int.MAX_VALUE
				else -> (this * screenDensityFactor).roundToInt()
			}
			View.MeasureSpec.makeMeasureSpec(sizeInPx, View.MeasureSpec.EXACTLY)
		}
	}
}
