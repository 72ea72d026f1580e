/*
 * Builds a two-color GradientDrawable and sets it as the view's background, choosing the
 * orientation from the signs of a direction vector.
 */
package ic.android.ui.view.ext

import android.graphics.drawable.GradientDrawable
import android.view.View

import androidx.annotation.ColorInt
import androidx.annotation.IntRange

fun View.setBackgroundLinearGradient(
	@ColorInt
	startColor: Int,
	@ColorInt
	endColor: Int,
	directionX: Float,
	directionY: Float,
	@IntRange(from = 0)
	cornersRadius: Int = 0
) {
	// Only five sign pairs are mapped; for example (1, 0) gives LEFT_RIGHT, while (-1, 1) or (0,
	// 0) throws NotImplementedError before the background changes.
	val drawable =
		GradientDrawable(
			if (directionX > 0f && directionY == 0f)
				GradientDrawable.Orientation.LEFT_RIGHT
			else if (directionX < 0f && directionY == 0f)
				GradientDrawable.Orientation.RIGHT_LEFT
			else if (directionX > 0f && directionY > 0f)
				GradientDrawable.Orientation.TL_BR
			else if (directionX == 0f && directionY > 0f)
				GradientDrawable.Orientation.TOP_BOTTOM
			else if (directionX == 0f && directionY < 0f)
				GradientDrawable.Orientation.BOTTOM_TOP
			else
				throw NotImplementedError(),
			intArrayOf(startColor, endColor)
		)
	// The radius is passed to cornerRadius as-is, in pixels.
	drawable.cornerRadius = cornersRadius.toFloat()
	background = drawable
}
