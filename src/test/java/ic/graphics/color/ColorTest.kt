/*
 * Checks Color packing into ARGB ints and back, and CSS hex parsing. For example, 1, 0.5, 0 packs
 * as 0xFFFF7F00, so 0.5 becomes 0x7F. A leading # is optional, and three-digit hex gives null.
 */
package ic.graphics.color

import ic.graphics.color.ext.alpha
import ic.graphics.color.ext.copy
import ic.graphics.color.ext.parseFromCssOrNull
import ic.graphics.color.ext.red
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ColorTest {

	@Test fun channelsPackIntoArgbAndReadBack() {
		assertEquals(0xFFFF7F00.toInt(), Color(1f, 0.5f, 0f).argb)
		assertEquals(0x7FFFFFFF, Color.white.copy(alpha = 0.5f).argb)
		assertEquals(1f, Color(0xFF336699).alpha)
		assertEquals(0x33 / 255f, Color(0xFF336699).red)
	}

	@Test fun cssHexParsesSixOrEightDigits() {
		assertEquals(Color(0xFF336699), Color.parseFromCssOrNull("#336699"))
		assertEquals(Color(0x80336699), Color.parseFromCssOrNull("80336699"))
		assertNull(Color.parseFromCssOrNull("#369"))
	}

}
