/*
 * Formats a color as a CSS rgba() string, with channels 0–255 and alpha left as the raw float.
 */
package ic.graphics.color.ext

import ic.graphics.color.Color
import ic.graphics.color.impl.float32ToByte

val Color.asCss : String get() {
	return "rgba(" + float32ToByte(red) + "," + float32ToByte(green) + "," + float32ToByte(blue) + "," + alpha + ")"
}
