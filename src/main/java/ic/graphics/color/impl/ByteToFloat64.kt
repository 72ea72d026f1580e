/*
 * Maps a 0–255 channel value to a 0–1 float, so 255 gives 1f.
 */
package ic.graphics.color.impl

fun byteToFloat32(value: Int): Float = value / 255f
