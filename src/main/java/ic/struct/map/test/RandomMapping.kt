/*
 * Test case that drives an editable map through three passes over getItemsCount() string keys:
 * insert each key, overwrite each with a new value, then remove each by setting null. After every
 * single write it checks the count and reads back every key, expecting keys up to the current
 * index to show the new state and later keys to be untouched. All checks run only outside the
 * Production tier.
 */
package ic.struct.map.test

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.struct.map.editable.EditableMap
import ic.text.TextOutput

internal abstract class RandomMapping : EditableMapTest() {


	override val testName get() =
		"${RandomMapping::class.qualifiedName}(mapImplementation: $mapImplementationName)"


	override fun TextOutput.runTest(editableMap: EditableMap<Any?, Any>) {

		for (keyIndex in 0L until getItemsCount()) {

			editableMap.set(key = "key$keyIndex", value = "value$keyIndex")
			if (tier != Tier.Production)
				if (editableMap.count != keyIndex + 1) throw AssertionError(null)

			// Every key is re-read after each insert, so the work grows with the square of the
			// item count; keys above keyIndex must still be absent.
			for (verifyKeyIndex in 0L until getItemsCount()) {

				if (verifyKeyIndex <= keyIndex) {
					if (tier != Tier.Production)
						if (editableMap.get("key$verifyKeyIndex") != "value$verifyKeyIndex") throw AssertionError(null)
				} else {
					if (tier != Tier.Production)
						if (editableMap.get("key$verifyKeyIndex") != null) throw AssertionError(null)
				}
			}
		}

		for (keyIndex in 0L until getItemsCount()) {

			editableMap.set(key = "key$keyIndex", value = "newValue$keyIndex")
			if (tier != Tier.Production)
				if (editableMap.count != getItemsCount()) throw AssertionError(null)

			for (verifyKeyIndex in 0L until getItemsCount()) {
				if (verifyKeyIndex <= keyIndex) {
					if (tier != Tier.Production)
						if (editableMap.get("key$verifyKeyIndex") != "newValue$verifyKeyIndex") throw AssertionError(null)
				} else {
					if (tier != Tier.Production)
						if (editableMap.get("key$verifyKeyIndex") != "value$verifyKeyIndex") throw AssertionError(null)
				}
			}
		}

		for (keyIndex in 0L until getItemsCount()) {

			editableMap.set(key = "key$keyIndex", value = null)
			if (tier != Tier.Production)
				// After removing key k the count is total minus k+1, e.g. with 5 items removing
				// key2 leaves 2.
				if (editableMap.count != getItemsCount() - 1 - keyIndex) throw AssertionError(null)

			for (verifyKeyIndex in 0L until getItemsCount()) {
				if (verifyKeyIndex <= keyIndex) {
					if (tier != Tier.Production)
						if (editableMap.get("key$verifyKeyIndex") != null) throw AssertionError(null)
				} else {
					if (tier != Tier.Production)
						if (editableMap.get("key$verifyKeyIndex") != "newValue$verifyKeyIndex") throw AssertionError(null)
				}
			}
		}
	}


	/**
	 * Number of keys used in each pass, chosen by the subclass.
	 */
	protected abstract fun getItemsCount(): Long

}
