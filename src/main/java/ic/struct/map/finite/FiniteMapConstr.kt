package ic.struct.map.finite

import ic.struct.map.editable.default_.DefaultEditableMap

/**
 * A map of the given pairs; of pairs with the same key, the last one wins.
 */
fun <Key, Value> FiniteMap(vararg pairs: Pair<Key, Value>): FiniteMap<Key, Value> {
	val map = DefaultEditableMap<Key, Value>()
	for ((key, value) in pairs) map[key] = value
	return map
}
