/*
 * Wraps numbers into the half-open range [from, to) by adding or subtracting the range width one
 * step at a time, so the cost grows with distance from the range; the overloads with Int bounds
 * convert the bounds and delegate.
 */
package ic.math.circle.ext

import ic.base.primitives.bytes.ext.asInt32

// Wraps the value into the range [from, to)

fun Byte.circle (from: Int, to: Int) = asInt32.circle(from, to).toByte()

fun Float.circle (from: Int, to: Int) = circle(from.toFloat(), to.toFloat())

fun Double.circle (from: Int, to: Int) = circle(from.toDouble(), to.toDouble())

/**
 * Example: 7.5.circle(0.0, 5.0) subtracts 5 once to give 2.5; -1.0 adds 5 once to give 4.0.
 */
fun Double.circle (from: Double, to: Double): Double {
	var result = this
	val d = to - from
	while (result < from) { result += d }
	while (result >= to) { result -= d }
	return result
}

fun Float.circle (from: Float, to: Float): Float {
	var result = this
	val f = to - from
	while (result < from) { result += f }
	while (result >= to) { result -= f }
	return result
}

/**
 * Example: 370.circle(0, 360) gives 10, -30 gives 330, and 360 gives 0 because to is excluded.
 */
fun Int.circle (from: Int, to: Int): Int {
	var result = this
	val i = to - from
	while (result < from) { result += i }
	while (result >= to) { result -= i }
	return result
}

fun Long.circle (from: Long, to: Long): Long {
	var result = this
	val l = to - from
	while (result < from) { result += l }
	while (result >= to) { result -= l }
	return result
}
