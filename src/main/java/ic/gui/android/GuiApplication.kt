/*
 * Holds a process-wide flag that lets SplashActivity skip its delay.
 */
package ic.gui.android

import android.app.Application

internal class GuiApplication : Application() {
	companion object {
		var isAlreadyOpened = false
	}
}
