/*
 * Maximum helpers for several numeric types; the vararg form asserts at least one value outside
 * production.
 */
package ic.math.funs

import ic.app.tier.Tier
import ic.app.tier.tier

fun max(a: Double, b: Double) = if (a > b) a else b

fun max(vararg values: Float): Float {
	if (tier != Tier.Production && values.isEmpty()) throw AssertionError(null)
	// Starts at negative infinity, so an empty array in production returns it, and NaN elements
	// never win because comparisons with NaN are false.
	var result = Float.NEGATIVE_INFINITY
	for (element in values) if (element > result) result = element
	return result
}

fun max(a: Float, b: Float) = if (a > b) a else b

fun max(a: Int, b: Float) = a.toFloat().let { if (it > b) it else b }

fun max(a: Int, b: Int) = if (a > b) a else b

/**
 * On ties the later argument wins, e.g. max(2, 2, 1) returns c.
 */
fun max(a: Int, b: Int, c: Int): Int {
	if (a > b) {
		if (a > c) {
			return a
		} else {
			return c
		}
	} else if (b > c) {
		return b
	} else {
		return c
	}
}

fun max(a: Long, b: Long) = if (a > b) a else b
