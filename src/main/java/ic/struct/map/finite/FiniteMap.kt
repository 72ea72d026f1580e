package ic.struct.map.finite

import ic.ifaces.hascount.HasCount
import ic.struct.map.Map
import ic.struct.set.finite.FiniteSet

/**
 * A map whose keys can be listed; count is the number of keys that have a value.
 */
interface FiniteMap<Key, out Value> : Map<Key, Value>, HasCount {

	override val keys: FiniteSet<Key>

	companion object

}
