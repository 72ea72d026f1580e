package ic.struct.map

import ic.struct.set.Set

/**
 * Values by key; get gives null where the key has none.
 */
interface Map<Key, out Value> {

	operator fun get(key: Key): Value?

	val keys: Set<Key>

}
