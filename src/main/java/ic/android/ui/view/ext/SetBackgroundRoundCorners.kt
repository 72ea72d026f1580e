package ic.android.ui.view.ext

import android.graphics.drawable.GradientDrawable
import android.view.View
import ic.android.system.screenDensityFactor

/**
 * A solid background with all four corners rounded by cornersRadius dp.
 */
fun View.setBackgroundRoundCorners(colorArgb: Int, cornersRadius: Float) {
	background = GradientDrawable().apply {
		shape = GradientDrawable.RECTANGLE
		cornerRadius = cornersRadius * screenDensityFactor
		setColor(colorArgb)
	}
}
