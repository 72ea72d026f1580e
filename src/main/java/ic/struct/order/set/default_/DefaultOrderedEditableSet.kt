/*
 * Keeps the set's items in a list sorted by the abstract compareItems, so a subclass decides both
 * the order and which items count as the same. Membership, adding and removing all go through
 * findIndexAndHasItem. That function packs the match or insertion index and a found flag into one
 * Long: the parity picks the case and half the value gives the index. Items comparing equal to one
 * already stored are rejected, and iteration visits items in sorted order.
 */
package ic.struct.order.set.default_

import ic.base.escape.breakable.Break
import ic.base.escape.breakable.Breakable
import ic.base.throwables.AlreadyExistsException
import ic.base.throwables.NotExistsException
import ic.ifaces.action.action1.Action1
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.order.set.default_.impl.findIndexAndHasItem
import ic.struct.set.editable.BaseEditableSet

abstract class DefaultOrderedEditableSet <Item> : BaseEditableSet <Item>() {
	
	
	/**
	 * Kept sorted with no two items comparing equal; internal so the search extension can read it.
	 */
	internal val list : EditableList <Item> = DefaultEditableList <Item>()
	
	
	/**
	 * An odd search result means an item comparing equal is stored.
	 */
	override fun contains (item: Item) = findIndexAndHasItem(item) % 2 != 0L
	
	override fun addOrThrowAlreadyExists (item: Item) {
		val indexAndHas = findIndexAndHasItem(item)
		// For list [10, 20, 30] and item 25 the search returns 4, which is even, so 25 is inserted
		// at index 2 and the order holds.
		val index = indexAndHas / 2
		if (indexAndHas % 2 == 0L)
			list.insert(index, item)
		else
			throw AlreadyExistsException
	}
	
	override fun removeOrThrowNotExists (item: Item) {
		val indexAndHas = findIndexAndHasItem(item)
		val index = indexAndHas / 2
		// For item 30 in [10, 20, 30] the search returns 5, so the item at index 2 is removed.
		if (indexAndHas % 2 != 0L)
			list.remove(index)
		else
			throw NotExistsException
	}
	
	@Breakable
	override fun forEach (action: Action1 <Item>) {
		val list: List <Item> = this.list
		// Length is read once, before the loop starts.
		val length = list.length
		var index = 0L
		while (index < length) {
			try {
				action.run(list.get(index))
				index++
			} catch (breakException: Break) {
				throw Break
			}
		}
	}
	
	override fun empty () {
		list.empty()
	}
	
	
	/**
	 * Negative, zero or positive as a sorts before, equal to or after b.
	 */
	abstract fun compareItems (a: Item, b: Item): Int
	
	
}
