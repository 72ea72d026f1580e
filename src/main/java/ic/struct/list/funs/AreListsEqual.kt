package ic.struct.list.funs

import ic.struct.list.List

/**
 * Equal when both have the same length and equal items, by ==, at every index.
 */
fun areListsEqual(a: List<*>, b: List<*>): Boolean {
	val length = a.length
	if (b.length != length) return false
	for (index in 0L until length) {
		if (a[index] != b[index]) return false
	}
	return true
}
