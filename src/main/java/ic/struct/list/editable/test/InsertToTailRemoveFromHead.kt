/*
 * Fills an editable list by appending, then empties it by always removing index 0. After every
 * step it checks the length and every item's position, except on the Production tier.
 */
package ic.struct.list.editable.test

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.base.escape.breakable.Break
import ic.struct.list.editable.EditableList
import ic.text.TextOutput

abstract class InsertToTailRemoveFromHead : EditableListTest() {
	
	
	protected abstract val itemsCount : Long
	
	
	override fun TextOutput.runTest(editableList: EditableList<Any>) {
		
		var skip = 0L
		for (itemIndex in 0L until itemsCount) {
			try {
				editableList.add("item$itemIndex")
				skip = itemIndex + 1
				if (tier != Tier.Production && editableList.length != skip) { throw AssertionError(null) }
				for (i in 0L until skip) {
					try {
						if (tier != Tier.Production) {
							val actualItem = editableList[i]
							// Appending keeps insertion order, so index i holds item i.
							val expectedItem = "item$i"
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
				editableList.remove(0L)
				val length = itemsCount - 1L - test
				if (tier != Tier.Production && editableList.length != length) { throw AssertionError(null) }
				for (i in 0L until length) {
					try {
						if (tier != Tier.Production) {
							val actualItem = editableList[i]!!
							// After removal number test (counting from 0), test + 1 items have
							// left the head. With itemsCount 3 and test 0, the list is item1,
							// item2, so index 0 expects item1.
							val expectedItem = "item${i + test + 1L}"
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
