/*
 * Checks that a list handed to the test starts with length 0. The check is skipped on the
 * Production tier.
 */
package ic.struct.list.editable.test

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.struct.list.editable.EditableList
import ic.text.TextOutput

abstract class NewListIsEmpty : EditableListTest() {

	override fun TextOutput.runTest(editableList: EditableList<Any>) {
		if (tier != Tier.Production && editableList.length != 0L) { throw AssertionError(null) }
	}

}
