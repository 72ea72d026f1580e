/*
 * Test case checking that an editable map accepts null as a key: storing a value under it makes
 * one entry, and writing null back removes it.
 */
package ic.struct.map.test

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.struct.map.editable.EditableMap
import ic.text.TextOutput


internal abstract class NullKey : EditableMapTest() {


	override val testName get() =
		"NullKey(mapImplementation: $mapImplementationName)"


	override fun TextOutput.runTest(editableMap: EditableMap<Any?, Any>) {

		editableMap.set(key = null, value = "nullValue")
		if (tier != Tier.Production)
			if (editableMap.count != 1L) throw AssertionError(null)
		if (tier != Tier.Production)
			if (editableMap.get(key = null) != "nullValue") throw AssertionError(null)

		// Setting a null value acts as removal, so the count must return to zero and the lookup to
		// null.
		editableMap.set(key = null, value = null)
		if (tier != Tier.Production)
			if (editableMap.count != 0L) throw AssertionError(null)
		if (tier != Tier.Production)
			if (editableMap.get(key = null) != null) throw AssertionError(null)
	}

}
