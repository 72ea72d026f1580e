/*
 * Base for Text implementations that gives them string-based identity: toString drains a fresh
 * iterator into a builder, and equals and hashCode compare that string, so Texts with the same
 * characters are equal.
 */
package ic.text

import ic.base.escape.breakable.Break
import ic.base.throwables.End

abstract class BaseText : Text {

	override fun toString(): String {
		val input = newIterator()
		val builder = StringBuilder()
		// Reading ends normally when the iterator throws either End or Break.
		try {
			while (true) {
				builder.append(input.getNextCharacterOrThrowEnd())
			}
		}
		catch (ignored: Break) {}
		catch (ignored: End) {}
		return builder.toString()
	}

	override fun equals(other: Any?): Boolean {
		return if (other is Text) {
			this.toString() == other.toString()
		} else {
			false
		}
	}

	override fun hashCode() = toString().hashCode()

}
