/*
 * Provides an input with no characters, where each read throws End at once.
 */
package ic.text.empty

import ic.base.annotations.AlwaysThrows
import ic.base.throwables.End
import ic.text.input.TextInput

@ExperimentalUnsignedTypes
internal object EmptyTextInput : TextInput {

	@AlwaysThrows(End::class)
	override fun getNextCharacterOrThrowEnd() : Char = throw End
}
