package ic.struct.set.editable.test

import ic.struct.set.editable.EditableSet
import ic.text.TextOutput

/**
 * A check of an EditableSet implementation: runTest gets a new, empty set of it and throws
 * AssertionError where the set breaks a rule.
 */
abstract class EditableSetTest {

	protected abstract val setImplementationName: String

	abstract val testName: String

	abstract fun TextOutput.runTest(editableSet: EditableSet<Any?>)

}
