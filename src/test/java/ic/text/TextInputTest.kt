/*
 * Tests reading text up to a mark, with and without the mark present, and the length and content
 * of texts built by repeating, slicing or buffering.
 */
package ic.text

import ic.base.throwables.NotExistsException
import ic.text.fromstr.TextFromString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class TextInputTest {

	@Test fun readTillConsumesTheMarkAndKeepsPartialMatches() {
		val input = TextFromString("xacaby").newIterator()
		// The a at index 1 is followed by c, so no match starts there; reading stops at ab,
		// consumes it, and leaves y next.
		assertEquals("xac", input.readTill("ab").toString())
		assertEquals("y", input.read().toString())
		val ignoringCase = TextFromString("keyAB=1").newIterator()
		// The mark ab matches AB here.
		assertEquals("key", ignoringCase.safeReadTillIgnoreCase("ab").toString())
	}

	@Test fun readTillWithoutTheMarkGivesTheRestOrThrows() {
		// Without the mark, readTill returns the rest, while safeReadTill throws
		// NotExistsException.
		assertEquals("abc", TextFromString("abc").newIterator().readTill(';').toString())
		assertThrows(NotExistsException::class.java) { TextFromString("abc").newIterator().safeReadTill(';') }
	}

	@Test fun derivedTextsCountCharacters() {
		assertEquals("ababab", RepeatText("ab", 3).toString())
		assertEquals("", RepeatText('a', 0).toString())
		// The end index is excluded: 2 to 5 gives c, d, e, length 3.
		assertEquals("cde", SubText(TextFromString("abcdefg"), 2, 5).toString())
		assertEquals(3, SubText(TextFromString("abcdefg"), 2, 5).length)
		// A TextBuffer equals a TextFromString with the same characters.
		assertEquals(TextFromString("ab"), TextBuffer().apply { write("ab") })
	}

}
