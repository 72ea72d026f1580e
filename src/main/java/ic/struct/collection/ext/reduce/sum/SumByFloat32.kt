/*
 * Adds up the Float that each item maps to, starting from zero, so an empty collection gives 0F.
 */
package ic.struct.collection.ext.reduce.sum

import ic.struct.collection.Collection

inline fun <Item> Collection<Item>.sumByFloat32 (crossinline itemToFloat32: (Item) -> Float): Float {
	var sum = 0F
	forEach(sum@{item: Item ->
		sum += itemToFloat32(item)
	})
	return sum
}
