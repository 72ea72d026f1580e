/*
 * Checks post, which queues a block on the main looper and returns a cancelable handle, and the
 * clipboard helpers, which round-trip a string through the global app.
 */
package ic.android.util

import ic.android.app.thisAppOrNull
import ic.android.util.clipboard.copyToClipboard
import ic.android.util.clipboard.getStringFromClipboard
import ic.android.util.handler.post
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class UtilTest {

	@Test fun postRunsLaterOnTheMainThreadUnlessCanceled() {
		val runs = mutableListOf<String>()
		post { runs += "kept" }
		// Nothing runs until the looper is idled, and the canceled block never runs at all.
		post { runs += "canceled" }.cancel()
		assertEquals(emptyList<String>(), runs)
		ShadowLooper.idleMainLooper()
		assertEquals(listOf("kept"), runs)
	}

	@Test fun clipboardGivesBackWhatWasCopied() {
		thisAppOrNull = RuntimeEnvironment.getApplication()
		assertNull(getStringFromClipboard())
		copyToClipboard("+380 44 000")
		assertEquals("+380 44 000", getStringFromClipboard())
	}

}
