/*
 * Runs a BaseActivity subclass under Robolectric. It checks that the activity is listed in the
 * shared activity registry while alive, that permission results go to a granted or denied hook,
 * and that finish waits until every deferral is undone.
 */
package ic.android.ui.activity

import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import ic.android.ui.activity.all.allActivities
import ic.android.ui.activity.all.lastForegroundActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {

	class TestActivity : BaseActivity() {
		val answers = mutableListOf<String>()
		override fun onPermissionGranted() { answers += "granted" }
		override fun onPermissionDenied() { answers += "denied" }
	}

	/**
	 * Each test runs between setup and destroy, so the registry and lastForegroundActivity are
	 * checked on both sides of the block.
	 */
	private fun withActivity(block: (TestActivity) -> Unit) {
		val controller = Robolectric.buildActivity(TestActivity::class.java).setup()
		val activity = controller.get()
		assertTrue(activity in allActivities)
		assertSame(activity, lastForegroundActivity)
		block(activity)
		controller.pause().stop().destroy()
		assertFalse(activity in allActivities)
		assertNull(lastForegroundActivity)
	}

	@Test fun permissionsCountAsGrantedOnlyWhenAllAre() = withActivity { activity ->
		activity.onRequestPermissionsResult(0, arrayOf("a", "b"), intArrayOf(PERMISSION_GRANTED, PERMISSION_DENIED))
		activity.onRequestPermissionsResult(0, arrayOf("a"), intArrayOf(PERMISSION_GRANTED))
		// An empty results array counts as denied, even though it holds no denial.
		activity.onRequestPermissionsResult(0, arrayOf("a"), intArrayOf())
		assertEquals(listOf("denied", "granted", "denied"), activity.answers)
	}

	/**
	 * Two deferrals need two undeferrals, and the finish called between them takes effect only
	 * after the last one.
	 */
	@Test fun finishWaitsForEveryDeferral() = withActivity { activity ->
		activity.deferFinish()
		activity.deferFinish()
		activity.finish()
		activity.undeferFinish()
		assertFalse(activity.isFinishing)
		activity.undeferFinish()
		assertTrue(activity.isFinishing)
	}

}
