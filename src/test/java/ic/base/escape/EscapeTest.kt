/*
 * Checks the escape signals: Skip drops an item from a copy without leaving a gap, Break ends a
 * text read and keeps what was read, and a catch of Exception does not stop Skip.
 */
package ic.base.escape

import ic.base.arrays.ext.copy.copyToList
import ic.base.escape.breakable.Break
import ic.base.escape.skip.Skip
import ic.base.objects.ext.asInt64OrSkip
import ic.text.BaseText
import ic.text.input.TextInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class EscapeTest {

	@Test fun skipLeavesItemsOutWithoutGaps() {
		// Of 1, "x", 3L, null and 4.9, the string and the null are skipped and 4.9 becomes 4, so
		// three items remain.
		val list = arrayOf<Any?>(1, "x", 3L, null, 4.9).copyToList { it.asInt64OrSkip }
		assertEquals(3L, list.length)
		assertEquals(listOf(1L, 3L, 4L), (0L until list.length).map { list[it] })
	}

	@Test fun breakEndsAReadAndKeepsWhatWasRead() {
		val text = object : BaseText() {
			override fun newIterator() = object : TextInput {
				var index = 0
				override fun getNextCharacterOrThrowEnd(): Char = if (index < 2) "ab"[index++] else throw Break
			}
		}
		assertEquals("ab", text.toString())
	}

	@Test fun escapesPassThroughCatchesOfExceptions() {
		assertThrows(Skip::class.java) {
			try { throw Skip } catch (e: Exception) {}
		}
	}

}
