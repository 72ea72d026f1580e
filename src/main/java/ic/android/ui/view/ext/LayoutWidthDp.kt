/*
 * Exposes the pixel width in dp by dividing by, or multiplying by, screenDensityFactor, while
 * passing the sentinels straight through.
 */
package ic.android.ui.view.ext

import android.view.View

import ic.gui.dim.dp.screenDensityFactor

import kotlin.math.roundToInt

var View.layoutWidthDp: Float
	get() {
		val px = layoutWidthPx
		// Int.MIN_VALUE and Int.MAX_VALUE, the pixel sentinels, become negative and positive
		// infinity rather than huge dp numbers.
		return if (px == Int.MIN_VALUE)
			Float.NEGATIVE_INFINITY
		else if (px == Int.MAX_VALUE)
			Float.POSITIVE_INFINITY
		else
			px / screenDensityFactor
	}
	set(value) {
		// With a factor of 2, 50.4 dp becomes 100.8 and rounds to 101 px.
		layoutWidthPx =
			if (value == Float.NEGATIVE_INFINITY)
				Int.MIN_VALUE
			else if (value == Float.POSITIVE_INFINITY)
				Int.MAX_VALUE
			else
				(value * screenDensityFactor).roundToInt()
	}

fun View.setLayoutWidth(layoutWidth: Float, weight: Float) {
	setLayoutWidth(
		if (layoutWidth == Float.NEGATIVE_INFINITY)
			Int.MIN_VALUE
		else if (layoutWidth == Float.POSITIVE_INFINITY)
			Int.MAX_VALUE
		else
			(layoutWidth * screenDensityFactor).roundToInt(),
		weight
	)
}
