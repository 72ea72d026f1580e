/*
 * Presents a source finite set with one item left out, filtering both iteration and membership
 * against that item.
 */
package ic.struct.set.finite.removeone

import ic.base.kfunctions.DoNothing
import ic.ifaces.action.action1.Action1
import ic.struct.set.finite.BaseFiniteSet
import ic.struct.set.finite.FiniteSet

abstract class RemoveOneFiniteSet <Item> : BaseFiniteSet<Item>() {


	protected abstract val sourceFiniteSet : FiniteSet<Item>

	protected abstract val itemToRemove : Item


	override fun forEach (action: Action1<in Item>) {
		sourceFiniteSet
			.breakableForEach(
				{
					// Compared with equality, so every source item equal to itemToRemove is
					// dropped.
					if (it != itemToRemove)
						action.run(it)
				},
				DoNothing
			)
	}

	override fun contains (item: Item) = when {
		// Checked before the source, so the removed item reads as absent even though the source
		// holds it.
		item == itemToRemove -> false
		else -> sourceFiniteSet.contains(item)
	}

}
