/*
 * Presents the union of several finite sets, yielding each distinct item once and reporting
 * membership when any child holds the item.
 */
package ic.struct.set.finite.union

import ic.base.escape.skip.Skip
import ic.base.kfunctions.DoNothing
import ic.ifaces.action.action1.Action1
import ic.struct.collection.Collection
import ic.struct.collection.ext.copy.copyToList
import ic.struct.set.finite.BaseFiniteSet
import ic.struct.set.finite.FiniteSet

abstract class UnionFiniteSet<Item> : BaseFiniteSet<Item>() {


	protected abstract val children : Collection<FiniteSet<Item>>


	override fun forEach (action: Action1<in Item>) {

		// The array lets the loop reach earlier children by index when filtering out repeats.
		val collections = children.copyToList.let {

			Array<FiniteSet<Item>>(it.length.toInt()) { i ->

				it[i.toLong()]
			}
		}

		for (i in collections.indices) {

			collections[i].breakableForEach(
				{ item ->
					// Items already present in an earlier child are skipped
					if ((0 until i).none { collections[it].contains(item) }) action.run(item)
				},
				DoNothing
			)
		}
	}

	override fun contains (item: Item): Boolean {

		var atLeastOne = false
		// Stops at the first child that contains the item.
		try {
			children.forEach {
				if (it.contains(item)) {
					atLeastOne = true
					throw Skip
				}
			}
		} catch (skip: Skip) {}

		return atLeastOne
	}

}
