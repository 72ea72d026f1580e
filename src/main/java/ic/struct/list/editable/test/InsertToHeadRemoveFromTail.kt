/*
 * Fills an editable list by inserting each new item at index 0, then empties it by removing the
 * last index each time. After every step it checks the length and every item's position, except on
 * the Production tier.
 */
package ic.struct.list.editable.test

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.base.escape.breakable.Break
import ic.struct.list.editable.EditableList
import ic.text.TextOutput

abstract class InsertToHeadRemoveFromTail : EditableListTest() {
	
	
	protected abstract val itemsCount : Long
	
	
	override fun TextOutput.runTest(editableList: EditableList<Any>) {
		
		var skip = 0L
		for (itemIndex in 0L until itemsCount) {
			try {
				// Inserting at the head reverses the order. With three items the list becomes
				// item2, item1, item0, so index i holds item(itemIndex - i).
				editableList.insert(0L, "item$itemIndex")
				skip = itemIndex + 1
				if (tier != Tier.Production && editableList.length != skip) { throw AssertionError(null) }
				for (i in 0L until skip) {
					try {
						if (tier != Tier.Production) {
							val actualItem = editableList[i]
							val expectedItem = "item${itemIndex - i}"
							if (actualItem != expectedItem) { throw AssertionError(null) }
						}
					} catch (b: Break) {
						break
					}
				}
			} catch (b: Break) {
				break
			}
		}
		
		for (test in 0L until itemsCount) {
			try {
				// Removes the highest index, which holds the oldest remaining item. With
				// itemsCount 3, test 0 removes index 2 (item0) and leaves item2, item1.
				editableList.remove(itemsCount - 1L - test)
				val length = itemsCount - 1L - test
				if (tier != Tier.Production && editableList.length != length) { throw AssertionError(null) }
				for (i in 0L until length) {
					try {
						if (tier != Tier.Production) {
							val actualItem = editableList[i]
							// The removals only shorten the list, so index i still holds
							// item(itemsCount - 1 - i).
							val expectedItem = "item${itemsCount - 1L - i}"
							if (actualItem != expectedItem) { throw AssertionError(null) }
						}
					} catch (b: Break) {
						break
					}
				}
			} catch (b: Break) {
				break
			}
		}
		
	}
	
	
}
