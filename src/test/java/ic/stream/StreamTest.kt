/*
 * Checks that length-prefixed strings written to a ByteBuffer read back in order, the empty one
 * included.
 */
package ic.stream

import ic.stream.buffer.ByteBuffer
import ic.stream.input.ext.readString
import ic.stream.output.ext.writeString
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class StreamTest {

	@Test fun stringsReadBackInTheOrderWritten() {
		val buffer = ByteBuffer()
		// Eight Cyrillic letters take two UTF-8 bytes each, so the first prefix is 16, in four
		// big-endian bytes.
		buffer.writeString("Документ")
		buffer.writeString("")
		buffer.writeString("https://a.b/c?d=e")
		// Length prefix counts UTF-8 bytes, not characters.
		assertArrayEquals(byteArrayOf(0, 0, 0, 16), buffer.toByteArray().copyOf(4))
		val input = buffer.newIterator()
		assertEquals(listOf("Документ", "", "https://a.b/c?d=e"), List(3) { input.readString() })
	}

}
