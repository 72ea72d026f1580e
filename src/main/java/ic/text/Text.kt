/*
 * Core character-sequence abstraction: implementations supply only newIterator, and every query
 * here is derived from it. Most queries convert both sides to String and use Kotlin's string
 * functions, so each call walks the whole text.
 */
package ic.text

import ic.base.annotations.ToOverride
import ic.base.throwables.End
import ic.struct.sequence.from.array.SequenceFromArray
import ic.text.concat.ConcatText
import ic.text.input.TextInput

interface Text {

	fun contains(c: Char): Boolean = toString().contains(c)

	fun contains(subtext: Text): Boolean = toString().contains(subtext.toString())

	fun contains(string: String): Boolean = toString().contains(string)

	fun endsWith(subtext: Text): Boolean = toString().endsWith(subtext.toString())

	fun endsWith(substring: String): Boolean = toString().endsWith(substring)

	fun equals(text: Text): Boolean = toString() == text.toString()

	fun equals(string: String): Boolean = toString() == string

	/**
	 * The default counts characters by draining a fresh iterator, which takes time proportional to
	 * the length. Implementations that know their size, such as TextBuffer, override it.
	 */
	@ToOverride
	val length get() = run {
		val input = newIterator()
		var length = 0
		try {
			while (true) {
				input.getNextCharacterOrThrowEnd()
				++length
			}
		}
		catch (end: End) {}
		length
	}

	/**
	 * Goes through length, so it inherits that cost unless length is overridden.
	 */
	fun isEmpty() = length == 0

	fun isNotEmpty() = !isEmpty()

	fun newIterator(): TextInput

	/**
	 * Passes the two texts and an empty string to ConcatText. The operands are referenced, not
	 * copied.
	 */
	operator fun plus(text: Text): ConcatText = ConcatText(SequenceFromArray(arrayOf(this, text)), "")

	fun startsWith(subtext: Text): Boolean = toString().startsWith(subtext.toString())

	fun startsWith(substring: String): Boolean = toString().startsWith(substring)


	/**
	 * Lets factories such as Text.TextFromString be declared as companion extensions.
	 */
	companion object

}
