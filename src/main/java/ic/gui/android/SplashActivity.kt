/*
 * Shows a transparent, edge-to-edge splash screen and stores the launching intent's data URI in a
 * companion field for GuiActivity, then opens GuiActivity. Only the first launch in a process
 * waits; later launches open at once. After starting GuiActivity, it turns off the transition
 * animation and finishes itself on a later main-loop message.
 */
package ic.gui.android

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager

internal class SplashActivity : Activity() {

	companion object {
		var url : String? = null
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		@Suppress("DEPRECATED_IDENTITY_EQUALS")
		super.onCreate(savedInstanceState)
		@Suppress("DEPRECATION")
		actionBar?.hide()
		window.apply {
			statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.TRANSPARENT
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
			@Suppress("DEPRECATION")
			decorView.systemUiVisibility =
				decorView.systemUiVisibility or
				View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            // The contrast-enforcement setters exist only from API 29, hence the version check.
            if (SDK_INT >= 29) {
                isStatusBarContrastEnforced = false
                isNavigationBarContrastEnforced = false
            }
        }
		handler = Handler(mainLooper)
		// This is overwritten on every launch and is null when the intent has no data.
		url = intent.data?.toString()
		if (GuiApplication.isAlreadyOpened) startGuiActivity()
		else {
			GuiApplication.isAlreadyOpened = true
			// postDelayed takes milliseconds, so the first splash in a process stays for 1024 ms.
			handler.postDelayed(::startGuiActivity, 1024L)
		}
	}

	lateinit var handler : Handler

	private fun startGuiActivity() {
		startActivity(
			Intent(this, GuiActivity::class.java).also { intent ->
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
			}
		)
		@Suppress("DEPRECATION")
		if (SDK_INT < 34) {
			overridePendingTransition(0, 0)
		} else {
			overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, 0, 0)
			overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, 0, 0)
		}
		handler.post {
			finish()
		}
	}
}
