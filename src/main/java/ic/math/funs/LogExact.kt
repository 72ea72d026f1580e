/*
 * Exact integer logarithm; when x is not a power of base, WrongValueException is thrown, and
 * logExact rethrows it unchecked with both arguments.
 */
package ic.math.funs

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.base.throwables.WrongValueException

@Throws(WrongValueException::class)
fun logExactOrThrowWrongValue (base: Int, x: Int): Int {
	var result = 0
	var power = 1
	if (tier != Tier.Production && base <= 1) throw AssertionError(null)
	if (tier != Tier.Production && x <= 0) throw AssertionError(null)
	// Base 2, x 8 returns 3; x 6 passes power 4, reaches 8 and throws.
	while (x >= power) {
		if (x <= power && x == power) return result
		result += 1
		power *= base
	}
	throw WrongValueException
}

fun logExact (base: Int, x: Int): Int {
	try {
		return logExactOrThrowWrongValue(base, x)
	} catch (t: WrongValueException) {
		throw WrongValueException.Runtime("base: $base, x: $x")
	}
}
