/*
 * Runs the library's collection check classes against the default list, map and set and against
 * the wrappers around a HashMap and a HashSet. Each check's runTest is an extension on a
 * TextBuffer, so it is called inside with(test) on the shared output.
 */
package ic.struct

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.list.editable.test.EditableListTest
import ic.struct.list.editable.test.InsertToHeadRemoveFromTail
import ic.struct.list.editable.test.InsertToTailRemoveFromHead
import ic.struct.list.editable.test.NewListIsEmpty
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap
import ic.struct.map.editable.fromkmap.EditableMapFromMutableMap
import ic.struct.map.test.NewMapIsEmpty
import ic.struct.map.test.NullKey
import ic.struct.map.test.RandomMapping
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.struct.set.editable.fromkset.EditableSetFromMutableSet
import ic.struct.set.editable.test.AddAndRemoveTest
import ic.struct.set.editable.test.NewSetIsEmpty
import ic.text.TextBuffer
import org.junit.Before
import org.junit.Test

/**
 * The collections' own checks (ic/struct/.../test): each throws AssertionError where a rule breaks.
 * 100 items take the default list, map and set past their eight inline slots and through a grid
 * that grows.
 */
class CollectionChecksTest {

	/**
	 * Receives what the checks write; a test fails through the thrown AssertionError, not through
	 * this text.
	 */
	private val output = TextBuffer()

	/**
	 * Runs before every test, so each check sees the Debug tier.
	 */
	@Before fun checksRunOutsideProduction() { tier = Tier.Debug }

	@Test fun listsKeepOrderOnInsertAndRemove() {
		val tests = listOf<EditableListTest>(
			object : NewListIsEmpty() { override val testName = "NewListIsEmpty" },
			object : InsertToHeadRemoveFromTail() { override val testName = "head"; override val itemsCount = 100L },
			object : InsertToTailRemoveFromHead() { override val testName = "tail"; override val itemsCount = 100L }
		)
		// with(test) brings runTest into scope for the TextBuffer receiver, and each check gets a
		// fresh list.
		for (test in tests) with(test) { output.runTest(DefaultEditableList()) }
	}

	@Test fun mapsCountGetSetAndTakeTheNullKey() {
		// Factories rather than instances, so every check starts from a new empty map, and both
		// implementations face the same checks.
		val newMaps = listOf<() -> EditableMap<Any?, Any>>({ DefaultEditableMap() }, { EditableMapFromMutableMap(HashMap()) })
		for (newMap in newMaps) {
			// Rebuilt for each implementation, so no check object is shared between them.
			val tests = listOf(
				object : NewMapIsEmpty() { override val mapImplementationName = "" },
				object : NullKey() { override val mapImplementationName = "" },
				object : RandomMapping() { override val mapImplementationName = ""; override fun getItemsCount() = 100L }
			)
			for (test in tests) with(test) { output.runTest(newMap()) }
		}
	}

	@Test fun setsAddAndRemoveOnceEach() {
		// The HashSet wrapper needs an anonymous subclass, because the wrapped set is an
		// overridden property.
		val newSets = listOf<() -> EditableSet<Any?>>(
			{ DefaultEditableSet() },
			{ object : EditableSetFromMutableSet<Any?>() { override val mutableSet = HashSet<Any?>() } }
		)
		for (newSet in newSets) {
			val tests = listOf(
				object : NewSetIsEmpty() { override val setImplementationName = ""; override val testName = "" },
				object : AddAndRemoveTest() { override val setImplementationName = ""; override val itemsCount = 100L }
			)
			for (test in tests) with(test) { output.runTest(newSet()) }
		}
	}

}
