/*
 * Text that yields its pattern's characters again and again, a given number of times, by
 * restarting the pattern iterator each time it runs out.
 */
package ic.text

import ic.base.throwables.End
import ic.text.fromstr.TextFromString
import ic.text.input.TextInput

class RepeatText(
	private val pattern: Text,
	private val times: Int
) :
	BaseText()
{

	constructor(pattern: String, times: Int) : this(Text.TextFromString(pattern), times = times)

	constructor(pattern: Char, times: Int) : this(pattern.toString(), times = times)


	override fun newIterator(): TextInput = object : TextInput {

		var patternIterator = pattern.newIterator()
		var counter = 0


		override fun getNextCharacterOrThrowEnd(): Char {
			// For pattern "ab" and times 2, this yields a, b, then End resets the iterator
			// (counter 1), yields a, b, End again (counter 2), and the loop exits. Zero or
			// negative times gives an empty text.
			while (counter < times) {
				try {
					return patternIterator.getNextCharacterOrThrowEnd()
				}
				catch (end: End) {
					patternIterator = pattern.newIterator()
					++counter
				}
			}
			throw End
		}

	}

}
