/*
 * Integer division rounded toward positive infinity for positive divisors; the divisor is checked
 * only outside the production tier.
 */
package ic.math.funs

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.math.annotations.Positive

fun Long.divCeil (@Positive divisor: Long): Long {
	if (tier != Tier.Production && divisor <= 0L) throw AssertionError(null)
	// Kotlin division truncates toward zero, which is already the ceiling for negative dividends;
	// for a non-negative one, a nonzero remainder, found by multiplying back, adds one: 7/2
	// truncates to 3 and becomes 4, while -7/2 stays -3.
	return when {
		this >= 0L -> {
			val result = this / divisor
			if ((divisor * result) == this) result else result + 1L
		}
		else -> this / divisor
	}
}

fun Long.divCeil (@Positive divisor: Int): Long {
	val longDivisor = divisor.toLong()
	if (tier != Tier.Production && longDivisor <= 0L) throw AssertionError(null)
	return when {
		this >= 0L -> {
			val result = this / longDivisor
			if ((longDivisor * result) == this) result else result + 1L
		}
		else -> this / longDivisor
	}
}

/**
 * Widens both operands to Long so the multiply-back check runs in Long, then narrows the result to
 * Int.
 */
fun Int.divCeil (@Positive divisor: Int): Int {
	val longThis = toLong()
	val longDivisor = divisor.toLong()
	if (tier != Tier.Production && longDivisor <= 0L) throw AssertionError(null)
	return when {
		longThis >= 0L -> {
			val result = longThis / longDivisor
			if ((longDivisor * result) == longThis) result else result + 1L
		}
		else -> longThis / longDivisor
	}.toInt()
}
