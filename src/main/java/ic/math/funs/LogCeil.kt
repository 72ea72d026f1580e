package ic.math.funs

import ic.app.tier.Tier
import ic.app.tier.tier

fun logCeil (base: Int, x: Int): Int {
	var result = 0
	var power = 1
	if (tier != Tier.Production && base <= 1) throw AssertionError(null)
	if (tier != Tier.Production && x < 0) throw AssertionError(null)
	// Counts base powers below x: base 2, x 8 gives 3, x 9 gives 4; x 0 and x 1 give 0.
	while (x > power) {
		result += 1
		power *= base
	}
	return result
}
