/*
 * Adds up the Long that each item maps to, so an empty collection gives 0L, and Long overflow
 * wraps silently.
 */
package ic.struct.collection.ext.reduce.sum

import ic.struct.collection.Collection

inline fun <Item> Collection<Item>.sumOfInt64 (crossinline itemToInt64: (Item) -> Long): Long {
	var sum = 0L
	forEach(sum@{item: Item ->
		sum += itemToInt64(item)
	})
	return sum
}
