/*
 * Minimum helpers mirroring max, including a mixed Int/Long form; the vararg form asserts a
 * non-empty array outside production.
 */
package ic.math.funs

import ic.app.tier.Tier
import ic.app.tier.tier

fun min(vararg values: Double): Double {
	if (tier != Tier.Production && values.isEmpty()) throw AssertionError(null)
	// Positive infinity is the starting value, so a production call with no values returns it; NaN
	// elements never replace it.
	var result = Double.POSITIVE_INFINITY
	for (element in values) if (element < result) result = element
	return result
}

fun min(a: Double, b: Double) = if (a < b) a else b

/**
 * Ties go to the later argument: min(1.0, 1.0, 2.0) fails a < b and returns b.
 */
fun min(a: Double, b: Double, c: Double): Double {
	if (a < b) {
		if (a < c) {
			return a
		} else {
			return c
		}
	} else if (b < c) {
		return b
	} else {
		return c
	}
}

fun min(a: Float, b: Float) = if (a < b) a else b

fun min(a : Int, b : Int) = if (a < b) a else b

fun min(a: Int, b: Int, c: Int): Int {
	if (a < b) {
		if (a < c) {
			return a
		} else {
			return c
		}
	} else if (b < c) {
		return b
	} else {
		return c
	}
}

/**
 * Widens a to Long, so the result is a Long even when a is smaller.
 */
fun min(a : Int, b : Long) = a.toLong().let { if (it < b) it else b }

fun min(a : Long, b : Long) = if (a < b) a else b
