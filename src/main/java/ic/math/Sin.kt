/*
 * Float sine of an angle in radians, handed to kotlin.math.sin.
 */
package ic.math

fun sin(x: Float): Float = kotlin.math.sin(x)
