/*
 * Sink for characters. Implementations supply putCharacter, and every write path here funnels into
 * it.
 */
package ic.text

import ic.base.throwables.End
import ic.ifaces.mutable.Mutable
import ic.ifaces.writer.Writer
import ic.parallel.mutex.Mutex

interface TextOutput : Writer<Text> {

	fun putCharacter(character: Char)

	override fun write(text: Text) {
		val input = text.newIterator()
		try {
			while (true) {
				putCharacter(input.getNextCharacterOrThrowEnd())
			}
		}
		catch (ignored: End) { }
	}

	/**
	 * Writes one character at a time, so an implementation may override this with a bulk append.
	 */
	fun write(string: String) {
		for (i in string.indices) putCharacter(string[i])
	}

	override fun writeLine(text: Text) {
		// For Mutable outputs, the mutex is held across both the text and its newline so that
		// concurrent writeLine calls cannot interleave. Release sits in finally so it still
		// happens if a write throws.
		if (this is Mutable) {
			val mutex: Mutex = this.mutex
			mutex.seize()
			try {
				this.write(text)
				this.putCharacter('\n')
			} finally {
				mutex.release()
			}
		}
		else {
			this.write(text)
			this.putCharacter('\n')
		}
	}

	fun writeLine(string: String) {
		if (this is Mutable) {
			val mutex: Mutex = this.mutex
			mutex.seize()
			try {
				this.write(string)
				this.putCharacter('\n')
			} finally {
				mutex.release()
			}
		}
		else {
			this.write(string)
			this.putCharacter('\n')
		}
	}

	/**
	 * Writes a single character, and does so without taking the mutex.
	 */
	override fun writeNewLine() {
		putCharacter('\n')
	}

}
