/*
 * A variant of the gradient builder in which only the height is dynamic: getHeight is called on
 * every read of layoutHeight. Every other value, including the optional debugName, is fixed when
 * the view is created.
 */
package ic.gui.scope.ext.views.gradient

import ic.gui.align.center
import ic.gui.view.simple.gradient.LinearGradientView
import ic.graphics.color.Color

fun LinearGradient(
	width : Float = Float.POSITIVE_INFINITY,
	getHeight : () -> Float,
	weight : Float = 1.0f,
	horizontalAlign : Float = center,
	verticalAlign : Float = center,
	opacity : Float = 1.0f,
	startColor : Color,
	endColor : Color,
	directionX : Float = 1.0f,
	directionY : Float = 0.0f,
	debugName : String? = null
) : LinearGradientView {

	return object : LinearGradientView() {

		override val startColor = startColor
		override val endColor = endColor
		override val directionX = directionX
		override val directionY = directionY

		override val layoutWidth = width
		/**
		 * This is a getter, not an initializer, so each layout read calls getHeight again and sees
		 * its current result.
		 */
		override val layoutHeight get() = getHeight()
		override val layoutWeight = weight
		override val layoutHorizontalAlign = horizontalAlign
		override val layoutVerticalAlign = verticalAlign
		override val opacity = opacity

		override val debugName = debugName
	}

}
