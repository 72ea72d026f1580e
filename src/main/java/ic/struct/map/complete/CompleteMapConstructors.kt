/*
 * Builds a CompleteMap whose get computes each value on demand from the given function.
 */
package ic.struct.map.complete

inline fun <Key, Value>
CompleteMap (crossinline keyToValue: (key: Key) -> Value) =

	object : CompleteMap<Key, Value> {

		override fun get(key: Key) = keyToValue(key)
	}
