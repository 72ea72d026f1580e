package ic.struct.map.test

import ic.struct.map.editable.EditableMap
import ic.text.TextOutput

/**
 * A check of an EditableMap implementation: runTest gets a new, empty map of it and throws
 * AssertionError where the map breaks a rule.
 */
internal abstract class EditableMapTest {

	protected abstract val mapImplementationName: String

	abstract val testName: String

	abstract fun TextOutput.runTest(editableMap: EditableMap<Any?, Any>)

}
