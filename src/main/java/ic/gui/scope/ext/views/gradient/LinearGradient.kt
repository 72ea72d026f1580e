/*
 * Builds a linear gradient view whose values are all fixed at creation: each argument is copied
 * once into a val of an anonymous LinearGradientView. Width, height, weight, alignment, opacity,
 * colors and direction never change afterwards.
 */
package ic.gui.scope.ext.views.gradient

import ic.gui.align.center
import ic.gui.view.simple.gradient.LinearGradientView
import ic.graphics.color.Color

fun LinearGradient(
	width : Float = Float.POSITIVE_INFINITY,
	height : Float = Float.POSITIVE_INFINITY,
	weight : Float = 1.0f,
	horizontalAlign : Float = center,
	verticalAlign : Float = center,
	opacity : Float = 1.0f,
	startColor : Color,
	endColor : Color,
	directionX : Float = 1.0f,
	directionY : Float = 0.0f
) : LinearGradientView {

	return object : LinearGradientView() {

		override val startColor = startColor
		override val endColor = endColor
		/**
		 * The default direction (1, 0) is a vector along the x axis only.
		 */
		override val directionX = directionX
		override val directionY = directionY

		override val layoutWidth = width
		override val layoutHeight = height
		override val layoutWeight = weight
		override val layoutHorizontalAlign = horizontalAlign
		override val layoutVerticalAlign = verticalAlign
		override val opacity = opacity
	}

}
