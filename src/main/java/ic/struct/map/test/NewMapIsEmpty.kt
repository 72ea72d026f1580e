/*
 * Test case asserting that a freshly supplied editable map reports a count of zero, checked only
 * outside the Production tier.
 */
package ic.struct.map.test

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.struct.map.editable.EditableMap
import ic.text.TextOutput


internal abstract class NewMapIsEmpty : EditableMapTest() {


	override val testName get() =
		"NewMapIsEmpty(mapImplementation: $mapImplementationName)"


	override fun TextOutput.runTest(editableMap: EditableMap<Any?, Any>) {

		if (tier != Tier.Production)
			if (editableMap.count != 0L) throw AssertionError(null)
	}

}
