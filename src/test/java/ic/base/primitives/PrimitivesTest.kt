/*
 * Checks byte, Int32, string and math helpers. It covers bytes read as unsigned values and as
 * two-digit hex, Int32 to bytes and back in big-endian order, float parsing that rejects trailing
 * text, placeholder replacement, prefix checks and logCeil.
 */
package ic.base.primitives

import ic.base.primitives.bytes.ext.asFixedSizeHexString
import ic.base.primitives.bytes.ext.asInt32
import ic.base.primitives.int32.Int32
import ic.base.primitives.int32.ext.toByteArray
import ic.base.strings.ext.parse.parseFloat32OrNull
import ic.base.strings.ext.replaceAllSubstring
import ic.base.strings.ext.startsWith
import ic.math.funs.logCeil
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class PrimitivesTest {

	@Test fun bytesReadAsUnsigned() {
		assertEquals(255, 0xFF.toByte().asInt32)
		assertEquals("ab", 0xAB.toByte().asFixedSizeHexString)
		assertEquals("0a", 10.toByte().asFixedSizeHexString)
	}

	@Test fun int32BytesAreBigEndianBothWays() {
		assertArrayEquals(byteArrayOf(1, 2, 3, 4), 0x01020304.toByteArray())
		// -2 gives four bytes, and rebuilding from them in the same order gives -2 back, so the
		// sign survives the round trip.
		val bytes = (-2).toByteArray()
		assertEquals(-2, Int32(bytes[0], bytes[1], bytes[2], bytes[3]))
	}

	@Test fun stringsParseAndReplace() {
		assertEquals(12.5f, "12.5".parseFloat32OrNull())
		assertNull("12px".parseFloat32OrNull())
		assertEquals("1 s", "\$(n) \$(unit)".replaceAllSubstring("\$(n)" to "1", "\$(unit)" to "s"))
		assertTrue("#fff".startsWith('#'))
		assertFalse("".startsWith('#'))
		assertTrue("+380001".startsWith("+38000"))
	}

	/**
	 * logCeil(2, 8) is exactly 3, 9 lies just past 8 so it rounds up to 4, and the log of 1 is 0.
	 */
	@Test fun logCeilIsExactOnPowersOfTheBase() {
		assertEquals(3, logCeil(2, 8))
		assertEquals(4, logCeil(2, 9))
		assertEquals(0, logCeil(10, 1))
	}

}
