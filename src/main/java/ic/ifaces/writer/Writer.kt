package ic.ifaces.writer

import ic.base.throwables.NotSupportedException

interface Writer<in Item> {

	fun write(item: Item)

	/**
	 * Writes the item, then a line break.
	 */
	fun writeLine(item: Item) {
		write(item)
		writeNewLine()
	}

	/**
	 * Only a writer of text knows a line break.
	 */
	fun writeNewLine() {
		throw NotSupportedException.Runtime("writeNewLine")
	}

}
