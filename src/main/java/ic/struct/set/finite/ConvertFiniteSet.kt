/*
 * Presents a source finite set through a two-way item conversion without copying it. Iteration
 * converts each source item and drops any whose conversion throws Skip; membership converts the
 * queried item back and answers false when that throws Skip.
 */
package ic.struct.set.finite

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.ifaces.action.action1.Action1

abstract class ConvertFiniteSet<Item, SourceItem>: BaseFiniteSet<Item>() {

	protected abstract val sourceFiniteSet: FiniteSet<SourceItem>

	@Skippable
	protected abstract fun convertItem (
		sourceItem: SourceItem
	): Item

	@Skippable
	protected abstract fun convertItemBack (
		item: Item
	): SourceItem

	override fun contains(item: Item) =
		try {
			sourceFiniteSet.contains(convertItemBack(item))
		} catch (ignored: Skip) { false }

	override fun forEach(action: Action1<in Item>) {
		sourceFiniteSet.breakableForEach(ForEachAction(action)) { }
	}

	private inner class ForEachAction (private val action: Action1<in Item>): Action1<SourceItem> {
		override fun run(arg: SourceItem) {
			try {
				action.run(convertItem(arg))
			} catch (ignored: Skip) { }
		}
	}

}
