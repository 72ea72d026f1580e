package ic.struct.set.union

import ic.base.escape.skip.Skip
import ic.ifaces.action.action1.Action1
import ic.struct.collection.Collection
import ic.struct.set.Set

/**
 * An item is contained when at least one source set contains it.
 */
abstract class UnionSet<Item> : Set<Item> {

	protected abstract val sourceSets: Collection<Set<Item>>

	override fun contains(item: Item): Boolean {

		var atLeastOne = false

		// Skip is thrown to stop iterating once a source set contains the item
		try {
			sourceSets.forEach(object : Action1<Set<Item>> {
				override fun run (sourceSet: Set<Item>) {
					if (sourceSet.contains(item)) {
						atLeastOne = true
						throw Skip
					}
				}
			})
		} catch (skip: Skip) {}

		// False when there are no source sets or none of them has the item.
		return atLeastOne

	}

}
