/*
 * Joins the texts from parts into one character stream, with separator between each neighbouring
 * pair. Its iterator is a state machine: Initial pulls the first part, Part reads that part until
 * End, and Divider holds the next part while the separator's characters go out.
 */
package ic.text.concat

import ic.base.throwables.End
import ic.struct.sequence.Sequence
import ic.text.BaseText
import ic.text.Text
import ic.text.input.TextInput

import kotlin.NoWhenBranchMatchedException

@ExperimentalUnsignedTypes
abstract class ConcatText : BaseText() {

	protected abstract val parts : Sequence<Text>
	protected abstract val separator : String

	override fun newIterator() = object : TextInput {

		private val partsIterator = parts.newIterator()

		private var state : IteratorState = Initial

		@Throws(End::class)
		override fun getNextCharacterOrThrowEnd() : Char {
			when (state) {

				is Initial -> {
					// With no parts at all, End escapes here and the text is empty.
					state = Part(partsIterator.getNextOrThrowEnd().newIterator())
					return getNextCharacterOrThrowEnd()
				}

				is Part -> {
					val partIterator = (state as Part).partIterator
					try {
						return partIterator.getNextCharacterOrThrowEnd()
					} catch (e: End) {
						// The next part is fetched before any separator character is emitted. When
						// parts run out, End propagates from here, so no separator trails the last
						// part.
						state = Divider(nextPart = partsIterator.getNextOrThrowEnd())
						return getNextCharacterOrThrowEnd()
					}
				}

				is Divider -> {
					val dividerState = state as Divider
					return if (dividerState.dividerIndex < separator.length) {
						separator[dividerState.dividerIndex++]
					} else {
						state = Part(dividerState.nextPart.newIterator())
						getNextCharacterOrThrowEnd()
					}
				}

				else -> throw NoWhenBranchMatchedException()
			}
		}
	}

	private sealed class IteratorState

	private object Initial : IteratorState()

	private class Part(val partIterator: TextInput) : IteratorState()

	private class Divider(val nextPart: Text) : IteratorState() {
		var dividerIndex = 0
	}
}
