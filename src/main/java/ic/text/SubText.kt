/*
 * Text covering source characters from start up to but not including end, read lazily through the
 * source iterator.
 */
package ic.text

import ic.base.throwables.End
import ic.text.input.TextInput

class SubText(
	val sourceText: Text,
	val start: Int,
	val end: Int
) :
	BaseText()
{

	override fun newIterator(): TextInput = object : TextInput {

		val sourceTextIterator = sourceText.newIterator()
		var index = 0


		override fun getNextCharacterOrThrowEnd(): Char {
			if (index >= end) throw End
			val character = sourceTextIterator.getNextCharacterOrThrowEnd()
			++index
			return character
		}


		// Skips the first start characters. If the source is shorter, End is swallowed and the
		// next read hits the source's End. Example: "abcdefg", start 2, end 5 gives "cde".
		init {
			try {
				sourceTextIterator.skip(start)
			}
			catch (e: End) {}
			index = start
		}

	}

}
