/*
 * Exposes a String as a Text, reusing it for toString and length. Each iterator keeps its own
 * index and hands out characters in order until End.
 */
package ic.text.fromstr

import ic.base.throwables.End
import ic.text.BaseText
import ic.text.input.TextInput

@ExperimentalUnsignedTypes
abstract class TextFromString : BaseText() {

	protected abstract val string : String

	override fun toString() = string

	override val length get() = string.length

	override fun newIterator() = object : TextInput {

		private var index = 0

		@Throws(End::class)
		override fun getNextCharacterOrThrowEnd() : Char {
			val string = this@TextFromString.string
			if (index < string.length) return string[index++]
			else throw End
		}
	}
}
