/*
 * Remainders that are never negative for a positive divisor, in Long and Int variants; the divisor
 * is asserted positive outside the production tier.
 */
package ic.math.funs

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.base.objects.ext.asInt64
import ic.math.annotations.Positive

// Remainder that is never negative

fun Long.modFloor (@Positive divisor: Long): Long {
	if (tier != Tier.Production && divisor <= 0L) throw AssertionError(null)
	// For a negative dividend, the remainder of its magnitude is subtracted from the divisor: -7
	// mod 3 gives 3 - 1 = 2, while -6 mod 3 gives 3 - 0 = 3, which the check maps back to 0.
	return if (this < 0L) {
		val result = divisor - -this % divisor
		if (result != divisor) result else 0L
	} else {
		this % divisor
	}
}

fun Int.modFloor (@Positive divisor: Long): Long {
	val longDividend = toLong()
	val longDivisor = divisor.asInt64
	if (tier != Tier.Production && longDivisor <= 0L) throw AssertionError(null)
	return if (longDividend < 0L) {
		val result = longDivisor - -longDividend % longDivisor
		if (result != longDivisor) result else 0L
	} else {
		longDividend % longDivisor
	}
}

fun Long.modFloor (@Positive divisor: Int): Long {
	val longDivisor = divisor.toLong()
	if (tier != Tier.Production && longDivisor <= 0L) throw AssertionError(null)
	return if (this < 0L) {
		val result = longDivisor - -this % longDivisor
		if (result != longDivisor) result else 0L
	} else {
		this % longDivisor
	}
}

/**
 * Widening to Long lets -Int.MIN_VALUE be represented, so the negation fits; the result is below
 * the divisor and narrows back to Int.
 */
fun Int.modFloor (@Positive divisor: Int): Int {
	val longDividend = toLong()
	val longDivisor = divisor.toLong()
	if (tier != Tier.Production && longDivisor <= 0L) throw AssertionError(null)
	return if (longDividend < 0L) {
		val result = longDivisor - -longDividend % longDivisor
		if (result != longDivisor) result else 0L
	} else {
		longDividend % longDivisor
	}.toInt()
}
