/*
 * Mutable, growable text backed by a StringBuilder. It accepts characters and strings as a
 * TextOutput, can be emptied, and reads back as a Text.
 */
package ic.text

import ic.ifaces.emptiable.Emptiable
import ic.text.fromstr.TextFromString

class TextBuffer() : BaseText(), TextOutput, Emptiable {

	
	constructor(character: Char) : this() {
		putCharacter(character)
	}
	
	
	/**
	 * Read straight from the builder instead of counting through an iterator.
	 */
	override val length get() = stringBuilder.length
	
	private val stringBuilder = StringBuilder()


	override fun toString() = stringBuilder.toString()


	override fun empty() {
		stringBuilder.clear()
	}

	/**
	 * The iterator works on a String snapshot, so writes made after it is created do not show up
	 * in it.
	 */
	override fun newIterator() = Text.TextFromString(stringBuilder.toString()).newIterator()

	override fun putCharacter(character: Char) {
		stringBuilder.append(character)
	}

	override fun write(string: String) {
		stringBuilder.append(string)
	}

}
