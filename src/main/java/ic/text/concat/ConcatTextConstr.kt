package ic.text.concat

import ic.struct.sequence.Sequence
import ic.text.Text

/**
 * The parts one after another, with the separator between each two of them.
 */
fun ConcatText(parts: Sequence<Text>, separator: String): ConcatText {
	val givenParts = parts
	val givenSeparator = separator
	return object : ConcatText() {
		override val parts get() = givenParts
		override val separator get() = givenSeparator
	}
}
