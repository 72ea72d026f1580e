package ic.android.ui.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager

/**
 * Lays its content out under the status and navigation bars, which are made transparent; the
 * insets reach the content through ActivityImpl.
 */
abstract class FullScreenActivity : BaseActivity() {

	@Suppress("DEPRECATION")
	override fun onCreate(stateBundle: Bundle?) {
		super.onCreate(stateBundle)
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
		window.statusBarColor = Color.TRANSPARENT
		window.navigationBarColor = Color.TRANSPARENT
		if (Build.VERSION.SDK_INT >= 29) window.isNavigationBarContrastEnforced = false
		window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
			View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
			View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
			View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
	}

}
