/*
 * Scales alpha by opacity and keeps the color channels, so 0.5 halves transparency.
 */
package ic.graphics.color.ext

import ic.graphics.color.Color

fun Color.fade(opacity: Float) = Color(red, green, blue, alpha * opacity)
