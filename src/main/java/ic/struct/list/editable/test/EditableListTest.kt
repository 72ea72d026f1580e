package ic.struct.list.editable.test

import ic.struct.list.editable.EditableList
import ic.text.TextOutput

/**
 * A check of an EditableList implementation: runTest gets a new, empty list of it and throws
 * AssertionError where the list breaks a rule.
 */
abstract class EditableListTest {

	abstract val testName: String

	abstract fun TextOutput.runTest(editableList: EditableList<Any>)

}
