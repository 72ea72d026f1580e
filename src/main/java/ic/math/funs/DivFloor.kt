/*
 * Integer division rounded toward negative infinity for positive divisors, with the divisor
 * asserted positive outside production.
 */
package ic.math.funs

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.math.annotations.Positive

fun Long.divFloor (@Positive divisor: Long): Long {
	if (tier != Tier.Production && divisor <= 0L) throw AssertionError(null)
	// Truncation already floors non-negative dividends; a negative one with a remainder drops by
	// one: -7/2 truncates to -3, and 2 * -3 is -6, not -7, so the result is -4.
	return when {
	this >= 0L -> this / divisor
		else -> {
			val result = this / divisor
			if ((divisor * result) == this) result else result - 1L
		}
	}
}

fun Long.divFloor (@Positive divisor: Int): Long {
	val longDivisor = divisor.toLong()
	if (tier != Tier.Production && longDivisor <= 0L) throw AssertionError(null)
	return when {
		this >= 0L -> this / longDivisor
		else -> {
			val result = this / longDivisor
			if ((longDivisor * result) == this) result else result - 1L
		}
	}
}
