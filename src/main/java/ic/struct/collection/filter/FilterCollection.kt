/*
 * Acts as a live view of sourceCollection that keeps only items for which filter returns true.
 * Each forEach walks the source again, so later changes to the source show up.
 */
package ic.struct.collection.filter

import ic.base.kfunctions.DoNothing
import ic.ifaces.action.action1.Action1
import ic.struct.collection.BaseCollection
import ic.struct.collection.Collection

internal abstract class FilterCollection<Item> : BaseCollection<Item>() {

	protected abstract val sourceCollection: Collection<Item>

	protected abstract fun filter (item: Item): Boolean

	override fun forEach(action: Action1<in Item>) {
		sourceCollection.breakableForEach(forEach@{item: Item ->
			if (filter(item)) {
				action.run(item)
			}
		}, DoNothing)
	}

}
