/*
 * Checks the isColorLight extension on Android color ints: white and yellow count as light, while
 * black and blue count as dark.
 */
package ic.android.graphics.util

import android.graphics.Color
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IsColorLightTest {

	@Test fun colorLightnessFollowsPerceivedBrightness() {
		assertTrue(Color.WHITE.isColorLight)
		assertTrue(Color.YELLOW.isColorLight)
		assertFalse(Color.BLACK.isColorLight)
		assertFalse(Color.BLUE.isColorLight)
	}

}
