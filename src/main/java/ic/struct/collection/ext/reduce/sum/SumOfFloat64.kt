/*
 * Adds up the Double that each item maps to in a single pass over the collection, so an empty
 * collection yields 0.0.
 */
package ic.struct.collection.ext.reduce.sum

import ic.struct.collection.Collection

inline fun <Item> Collection<Item>.sumOfFloat64 (crossinline itemToFloat64: (Item) -> Double): Double {
	var sum = 0.0
	forEach(sum@{item: Item ->
		sum += itemToFloat64(item)
	})
	return sum
}
