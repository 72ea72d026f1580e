/*
 * Accepts colors as Int values and wraps each one with Color(...). It then delegates to the
 * Color-typed LinearGradient overload, passing every other argument through unchanged.
 */
package ic.gui.scope.ext.views.gradient

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.view.simple.gradient.LinearGradientView

fun LinearGradient(
	width : Float = Float.POSITIVE_INFINITY,
	height : Float = Float.POSITIVE_INFINITY,
	weight : Float = 1.0f,
	horizontalAlign : Float = center,
	verticalAlign : Float = center,
	opacity : Float = 1.0f,
	startColor : Int,
	endColor : Int,
	directionX : Float = 1.0f,
	directionY : Float = 0.0f
) : LinearGradientView = LinearGradient(
	width = width,
	height = height,
	weight = weight,
	horizontalAlign = horizontalAlign,
	verticalAlign = verticalAlign,
	opacity = opacity,
	startColor = Color(startColor),
	endColor = Color(endColor),
	directionX = directionX,
	directionY = directionY
)
