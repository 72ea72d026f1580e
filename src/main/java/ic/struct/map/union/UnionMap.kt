/*
 * Read-only map that merges several source maps supplied by subclasses: a lookup searches them in
 * the collection's iteration order, and the key set is a union set whose sources are built from
 * this map.
 */
package ic.struct.map.union

import ic.base.escape.breakable.Break
import ic.base.kfunctions.DoNothing
import ic.ifaces.action.action1.Action1
import ic.struct.collection.Collection
import ic.struct.map.Map
import ic.struct.set.union.UnionSet

internal abstract class UnionMap <Key, Value> : Map<Key, Value> {


	override fun get(key: Key): Value? {

		var value: Value? = null

		// The first source map holding a value for the key wins
		getSourceMaps().breakableForEach(
			object : Action1<Map<Key, out Value>> {
				override fun run(item: Map<Key, out Value>) {
					val sourceValue = item.get(key)
					if (sourceValue != null) {
						value = sourceValue
						// Break ends the iteration early once a non-null value is found.
						throw Break
					}
				}
			},
			DoNothing
		)

		// Stays null when no source map holds the key.
		return value
	}


	override val keys: UnionSet<Key> = object : UnionSet<Key>() {

		override val sourceSets = KeySourceSets(this@UnionMap)

	}


	internal abstract fun getSourceMaps(): Collection<Map<Key, out Value>>


}
