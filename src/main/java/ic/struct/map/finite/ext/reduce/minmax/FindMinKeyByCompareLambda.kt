/*
 * Returns just the key of the lowest-ranked entry, using the same single scan. The first key
 * starts as the minimum, and a later key wins only on a negative compare result, so equal entries
 * leave the earliest one.
 */
package ic.struct.map.finite.ext.reduce.minmax

import ic.base.throwables.EmptyException
import ic.ifaces.action.action1.Action1
import ic.struct.map.finite.FiniteMap

@Suppress("UNCHECKED_CAST")
@Throws(EmptyException::class)
fun <Key, Value> FiniteMap<Key, Value>.findMinKeyOrThrowEmpty (
		compare: (key1: Key, value1: Value, key2: Key, value2: Value) -> Int
) : Key {
	
	var minKey: Key? = null
	var minValue: Value? = null
	var isAtLeastOne = false
	
	keys.forEach(object : Action1<Key> {
		override fun run (key: Key) {
			val value = this@findMinKeyOrThrowEmpty[key]!!
			if (!isAtLeastOne) {
				minKey = key
				minValue = value
				isAtLeastOne = true
			} else if (compare(key, value, minKey as Key, minValue as Value) < 0) {
				minKey = key
				minValue = value
			}
		}
	})
	
	if (isAtLeastOne) return minKey as Key
	else throw EmptyException
}

inline fun <Key, Value> FiniteMap<Key, Value>.findMinKey (
		noinline compare: (key1: Key, value1: Value, key2: Key, value2: Value) -> Int
) = try {
	
	findMinKeyOrThrowEmpty(compare)
	
} catch (ignored: EmptyException) {
	// Empty maps surface here as a plain RuntimeException.
	throw RuntimeException()
}
