/*
 * Presents a list whose items come from a list of Val holders. It can skip vals whose value throws
 * Skip, and it can insert a generated item between each pair of neighbouring items. Both length
 * and implementGet read every value they walk through, so vals are evaluated again on each call.
 */
package ic.struct.list.vals

import ic.base.escape.breakable.Break
import ic.base.escape.skip.Skip
import ic.struct.list.BaseList
import ic.struct.list.List
import ic.struct.value.Val
import ic.util.cache.RamCache

abstract class ListFromVals <Item> : BaseList<Item>() {

	override val length : Long get() {

		val itemsLength = (

			if (isItemsSkippable) {

				val array = vals

				var itemsCount = 0L

				// Vals that throw Skip are not counted, Break stops counting
				try {
					for (i in 0L until array.length) {
						try {
							array[i].value
							itemsCount++
						} catch (skip: Skip) {}
					}
				} catch (breakException: Break) {}

				itemsCount

			}
			else vals.length
		)

		// With in-between items, n items become 2n - 1 entries, so 3 items give 5. Zero or one
		// item gets no separator.
		return (
			if (hasItemsInBetween && itemsLength > 1L) {
				itemsLength + (itemsLength - 1)
			}
			else itemsLength
		)
	}

	@Suppress("UNCHECKED_CAST")
	override fun implementGet(index: Long) : Item {

		val hasItemInBetween = hasItemsInBetween

		var itemIndex = index

		if (hasItemInBetween) {

			// Even indices map to real items, so index 4 is item 2. Odd indices are separators,
			// cached under index / 2 so that each slot's separator is built once by
			// initItemInBetween.
			val isItem = itemIndex % 2L == 0L

			if (isItem) {
				itemIndex /= 2L
			}
			else {
				return itemsInBetweenCache.getOr(itemIndex / 2) {
					initItemInBetween()
				}
			}
		}

		return (

			if (isItemsSkippable) {

				var item : Item? = null

				var foundCount = 0L
				var valIndex = 0L

				// Walks the vals until the item with the requested index among not skipped ones is found
				while (foundCount <= itemIndex) {
					try {
						item = vals[valIndex].value
						foundCount++
					} catch (skip: Skip) {}
					valIndex++
				}

				item as Item
			}
			else {
				vals[itemIndex].value
			}
		)
	}

	// -- Properties --

	protected abstract val isItemsSkippable : Boolean

	protected abstract val hasItemsInBetween : Boolean

	protected abstract val vals : List<Val<out Item>>

	protected abstract fun initItemInBetween() : Item

	// -- Inner objects --

	private val itemsInBetweenCache = RamCache<Long, Item>()

}
