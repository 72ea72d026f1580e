/*
 * Checks that setDecorSettings sets the light status bar or light navigation bar flag from its two
 * booleans, clears the other, and keeps unrelated flags.
 */
package ic.android.ui.activity.ext.insets

import android.app.Activity
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@Suppress("DEPRECATION")
@RunWith(RobolectricTestRunner::class)
class SetDecorSettingsTest {

	@Test fun lightBarsGetDarkIconsAndOtherFlagsStay() {
		val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
		val decorView = activity.window.decorView
		decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
		activity.setDecorSettings(isTopDecorLight = true, isBottomDecorLight = false)
		assertEquals(
			View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR,
			decorView.systemUiVisibility
		)
		// This call shows that the light status flag from the first call is removed, not only that
		// the new flag is added.
		activity.setDecorSettings(isTopDecorLight = false, isBottomDecorLight = true)
		assertEquals(
			View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR,
			decorView.systemUiVisibility
		)
	}

}
