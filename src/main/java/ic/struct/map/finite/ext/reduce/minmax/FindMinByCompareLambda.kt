/*
 * Finds the entry ranked lowest by the caller's comparison in one pass over the keys. The first
 * key seeds the minimum, and a later key replaces it only when compare returns a negative number,
 * so ties keep the earlier entry.
 */
package ic.struct.map.finite.ext.reduce.minmax

import ic.base.throwables.EmptyException
import ic.ifaces.action.action1.Action1
import ic.struct.map.finite.FiniteMap

@Suppress("UNCHECKED_CAST")
@Throws(EmptyException::class)
fun <Key, Value> FiniteMap<Key, Value>.findMinOrThrowEmpty (
		compare: (key1: Key, value1: Value, key2: Key, value2: Value) -> Int
) : Pair<Key, Value> {
	
	var minKey: Key? = null
	var minValue: Value? = null
	// A separate flag tracks emptiness because a null key cannot signal "none yet".
	var isAtLeastOne = false
	
	keys.forEach(object : Action1<Key> {
		override fun run (key: Key) {
			val value = this@findMinOrThrowEmpty[key]!!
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
	
	if (isAtLeastOne) return Pair(minKey as Key, minValue as Value)
	else throw EmptyException
}

inline fun <Key, Value> FiniteMap<Key, Value>.findMin (
		noinline compare: (key1: Key, value1: Value, key2: Key, value2: Value) -> Int
) = try {
	
	findMinOrThrowEmpty(compare)
	
} catch (ignored: EmptyException) {
	// An empty map ends in an unchecked RuntimeException.
	throw RuntimeException()
}
