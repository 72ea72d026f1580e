package ic.struct.list.ext.reduce.sum

import ic.struct.list.List

/**
 * 0 for an empty list; Int addition wraps on overflow.
 */
fun List<Int>.sum(): Int {
	var sum = 0
	for (index in 0L until length) sum += this[index]
	return sum
}
