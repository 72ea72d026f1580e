/*
 * Linearly interpolates between two colors channel by channel.
 */
package ic.math

import ic.graphics.color.Color
import ic.graphics.color.ext.alpha
import ic.graphics.color.ext.blue
import ic.graphics.color.ext.green
import ic.graphics.color.ext.red

/**
 * The receiver is the blend factor: 0 gives a, 1 gives b, and nothing here clamps it; red 0.2 to
 * 0.6 at 0.5 gives 0.4.
 */
fun Float.lerp (a: Color, b: Color): Color {
	val red = this * (b.red - a.red) + a.red
	val green = this * (b.green - a.green) + a.green
	val blue = this * (b.blue - a.blue) + a.blue
	val alpha = this * (b.alpha - a.alpha) + a.alpha
	return Color(red, green, blue, alpha)
}
