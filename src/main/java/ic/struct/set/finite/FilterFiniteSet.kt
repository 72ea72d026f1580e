/*
 * A live view of the source finite set limited to items that pass filter; contains checks filter
 * first, consulting the source only for accepted items.
 */
package ic.struct.set.finite

import ic.ifaces.action.action1.Action1

abstract class FilterFiniteSet<Item>: BaseFiniteSet<Item>() {

	protected abstract val sourceFiniteSet: FiniteSet<Item>

	protected abstract fun filter (item: Item): Boolean

	override fun forEach(action: Action1<in Item>) {
		sourceFiniteSet.breakableForEach(object : Action1<Item> {
			override fun run(arg: Item) { if (filter(arg)) action.run(arg) }
		}) { }
	}

	override fun contains(item: Item) = filter(item) && (sourceFiniteSet contains item)

}
