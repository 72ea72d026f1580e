/*
 * Defines a pull-based character source whose one abstract method returns the next character or
 * throws End, and every helper is built on that method. Bulk reads collect into a TextBuffer. read
 * and skip stop quietly at End, while safeRead rethrows it. Delimiter reads share
 * implementReadTill and differ only in case handling and in what happens when End comes first.
 */
package ic.text.input

import ic.base.throwables.End
import ic.base.throwables.NotExistsException
import ic.text.Text
import ic.text.TextBuffer

@ExperimentalUnsignedTypes
interface TextInput {

	@Throws(End::class)
	fun getNextCharacterOrThrowEnd() : Char

	fun readTill(character: Char) = readTill(string = character.toString())

	/**
	 * Returns whatever was read when the delimiter never appears.
	 */
	fun readTill(string: String): Text {
		return implementReadTill(string, ignoreCase = false) {}
	}

	@Throws(NotExistsException::class)
	fun safeReadTill(character: Char): Text = safeReadTill(string = character.toString())

	@Throws(NotExistsException::class)
	fun safeReadTill(string: String): Text {
		return implementReadTill(string, ignoreCase = false) {
			throw NotExistsException
		}
	}

	@Throws(NotExistsException::class)
	fun safeReadTillIgnoreCase(string: String): Text {
		return implementReadTill(string, ignoreCase = true) {
			throw NotExistsException
		}
	}

	@Throws(NotExistsException::class)
	fun safeReadLine() = safeReadTill('\n')

	fun readLineAsText() = readTill('\n')

	fun readToString(): String {
		val output = TextBuffer()
		while (true) {
			try {
				output.putCharacter(getNextCharacterOrThrowEnd())
			} catch (e: End) {
				break
			}
		}
		return output.toString()
	}

	@Throws(End::class)
	fun safeRead(amount: Int): Text {
		val output = TextBuffer()
		for (i in 0 until amount) output.putCharacter(getNextCharacterOrThrowEnd())
		return output
	}

	fun getNextCharacterOrNull(): Char? {
		return try {
			getNextCharacterOrThrowEnd()
		} catch (e: End) {
			null
		}
	}

	fun read(amount: Int): Text {
		val output = TextBuffer()
		for (i in 0 until amount) {
			try {
				output.putCharacter(getNextCharacterOrThrowEnd())
			} catch (e: End) {
				break
			}
		}
		return output
	}

	fun skip(amount: Int) {
		for (i in 0 until amount) {
			try {
				getNextCharacterOrThrowEnd()
			} catch (e: End) {
				break
			}
		}
	}

	fun read(): Text {
		val output = TextBuffer()
		while (true) {
			try {
				output.putCharacter(getNextCharacterOrThrowEnd())
			} catch (e: End) {
				break
			}
		}
		return output
	}

	/**
	 * Consumes input up to and including the delimiter and returns what came before it, without
	 * the delimiter. string must be non-empty because string[0] is read first. On End,
	 * whenNotExistsString runs, and if it returns, the output so far is returned.
	 */
	private fun implementReadTill(string: String, ignoreCase: Boolean, whenNotExistsString : () -> Unit): Text {
		val output = TextBuffer()
		while (true) {
			try {
				var stringCharacterIndex = 0
				while (true) {
					val character = getNextCharacterOrThrowEnd()
					val isCurrentStringCharacterEqualsTo : Boolean
					if (ignoreCase) {
						isCurrentStringCharacterEqualsTo = string[stringCharacterIndex].lowercaseChar() == character.lowercaseChar()
					} else {
						isCurrentStringCharacterEqualsTo = string[stringCharacterIndex] == character
					}
					if (isCurrentStringCharacterEqualsTo) {
						stringCharacterIndex++
						if (stringCharacterIndex == string.length) return output
					} else {
						// On mismatch, the longest tail of the matched prefix plus the current character
						// that still starts string is kept as the new match; the characters before it go to output.
						val matched = string.substring(0, stringCharacterIndex) + character
						var shift = 1
						// Example: with string "ab", a matched "a" followed by 'c' gives "ac".
						// Shift 1 compares "c" with "a" and fails, and shift 2 compares nothing
						// and succeeds, so "ac" goes out and matching restarts. The loop always
						// stops by shift = matched.length.
						while (!string.regionMatches(0, matched, shift, matched.length - shift, ignoreCase)) shift++
						for (index in 0 until shift) output.putCharacter(matched[index])
						stringCharacterIndex = matched.length - shift
						// A zero-length match restarts the outer loop, which resets the index to
						// zero.
						if (stringCharacterIndex == 0) break
					}
				}
			} catch (e: End) {
				whenNotExistsString()
				break
			}
		}
		return output
	}

	object Empty : TextInput {
		override fun getNextCharacterOrThrowEnd() = throw End
	}
}
