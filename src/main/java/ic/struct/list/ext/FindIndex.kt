package ic.struct.list.ext

import ic.struct.list.List

/**
 * The index of the first item that matches. No match is a fault, thrown as RuntimeException, as
 * find does.
 */
inline fun <Item> List<out Item>.findIndex(predicate: (Item) -> Boolean): Long {
	for (index in 0L until length) {
		if (predicate(this[index])) return index
	}
	throw RuntimeException()
}
