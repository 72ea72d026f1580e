/*
 * Tests phone number normalizing, grouping and validation with the +380 prefix, the Plurality of
 * counts, and fixed-width hex output and parsing.
 */
package ic.util.text

import ic.util.text.natural.Plurality
import ic.util.text.numbers.hex.int64ToFixedSizeHexString
import ic.util.text.numbers.hex.parseInt32FromHexStringOrThrow
import ic.util.text.phonenumber.addSpacesToPhoneNumber
import ic.util.text.phonenumber.isValidPhoneNumber
import ic.util.text.phonenumber.normalizePhoneNumber
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class TextRulesTest {

	@Test fun phoneNumbersAreNormalizedKeepingThePrefix() {
		assertEquals("+380671234567", normalizePhoneNumber("+380 (67) 123-45-67", "+380", "380"))
		// A number starting with a local 0 gets the prefix: 067 123 45 67 becomes +380671234567.
		assertEquals("+380671234567", normalizePhoneNumber("067 123 45 67", "+380", "380"))
		// An input shorter than the prefix is filled out to the whole prefix.
		assertEquals("+380", normalizePhoneNumber("+38", "+380", "380"))
		assertEquals("+38067", normalizePhoneNumber("+380 67", "+380", "380"))
		// A digit past the full 13-character number is dropped.
		assertEquals("+380671234567", normalizePhoneNumber("+3806712345678", "+380671234567", "380"))
	}

	@Test fun phoneNumbersAreGroupedAndValidatedWhenComplete() {
		assertEquals("+380 67 123 45 67", addSpacesToPhoneNumber("+380671234567", false))
		// With true, a finished group gets a trailing space, so typing goes on in the next group;
		// an unfinished group gets none.
		assertEquals("+380 67 1", addSpacesToPhoneNumber("+380671", true))
		assertEquals("+380 ", addSpacesToPhoneNumber("+380", true))
		assertEquals("+380", addSpacesToPhoneNumber("+380", false))
		assertTrue("+380 67 123 45 67".isValidPhoneNumber)
		// Only the full grouped form passes here; one digit short, or no +, fails.
		assertFalse("+38067123456".isValidPhoneNumber)
		assertFalse("380671234567".isValidPhoneNumber)
	}

	@Test fun pluralityFollowsUkrainianCounts() {
		assertEquals(
			listOf(Plurality.Many, Plurality.One, Plurality.Few, Plurality.Many, Plurality.Many, Plurality.One, Plurality.Few, Plurality.Many),
			listOf(0, 1, 2, 5, 11, 21, 23, 112).map { Plurality.of(it) }
		)
	}

	@Test fun hexIsFixedSizeAndParsedAsBits() {
		// Always 16 lower-case digits padded with zeros; -1 shows all of its two's-complement
		// bits.
		assertEquals("00000000000000ff", int64ToFixedSizeHexString(255))
		assertEquals("ffffffffffffffff", int64ToFixedSizeHexString(-1))
		// FF000000 is beyond Int's maximum, yet it parses to the negative Int with those bits.
		assertEquals(0xFF000000.toInt(), "FF000000".parseInt32FromHexStringOrThrow())
	}

}
