/*
 * Raises integers to non-negative whole powers by repeated multiplication, asserting a
 * non-negative exponent outside production.
 */
package ic.math.funs

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.base.primitives.bytes.ext.asInt32

fun Int.pow (power: Byte) = pow(power.asInt32)

/**
 * Exponent 0 returns 1, including 0.pow(0); products beyond the Int range wrap, as Kotlin Int
 * arithmetic does.
 */
fun Int.pow (power: Int): Int {
	if (tier != Tier.Production && power < 0) throw AssertionError(null)
	var result = 1
	repeat(power) { result *= this }
	return result
}

/**
 * Counts with a Long and multiplies in Long, so 2.pow(40L) gives 1099511627776.
 */
fun Int.pow (power: Long): Long {
	if (tier != Tier.Production && power < 0L) throw AssertionError(null)
	var result = 1L
	var count = 0L
	while (count < power) { result *= this.toLong(); count++ }
	return result
}

fun Long.pow (power: Int): Long {
	if (tier != Tier.Production && power < 0) throw AssertionError(null)
	var result = 1L
	repeat(power) { result *= this }
	return result
}

fun Long.pow (power: Long): Long {
	if (tier != Tier.Production && power < 0L) throw AssertionError(null)
	var result = 1L
	var count = 0L
	while (count < power) { result *= this; count++ }
	return result
}
