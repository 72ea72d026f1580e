/*
 * Maps a 0–1 float to a 0–255 channel, truncating and clamping, so 0.5 gives 127.
 */
package ic.graphics.color.impl

fun float32ToByte(value: Float): Int {
	val int = (value * 0xFF).toInt()
	return if (int < 0) {
		0
	} else if (int > 0xFF) {
		0xFF
	} else {
		int
	}
}
