package ic.math.circle.funs

import ic.base.primitives.bytes.ext.asInt32
import kotlin.math.abs

// Difference a - b taken the short way round a cycle of length to - from
@Suppress("RedundantVisibilityModifier")
public fun diffInCircle (a: Int, b: Int, from: Int, to: Int): Int {
	var diff = a - b
	val range = to - from
	// E.g. a=350, b=10 on [0, 360): diff 340 exceeds 180, so the result is -20.
	if (abs(diff) > range / 2) {
		if (diff < 0) diff += range else diff -= range
	}
	return diff
}

@Suppress("RedundantVisibilityModifier")
public fun diffInCircle (a: Byte, b: Byte, from: Int, to: Int): Byte {
	return diffInCircle(a.asInt32, b.asInt32, from, to).toByte()
}
