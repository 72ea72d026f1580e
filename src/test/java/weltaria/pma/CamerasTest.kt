package weltaria.pma

import android.view.View
import android.view.ViewGroup
import androidx.media3.ui.PlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Cameras and water delivery as a user opens them from home: the cameras the server lists, a camera's
 * RTSP player on the URL the server gives; the water delivery window.
 */
@RunWith(RobolectricTestRunner::class)
class CamerasTest : AppTest() {

	@Test fun aCameraOfTheListPlaysTheUrlTheServerGives() {
		val activity = launchSignedIn()
		AppScreen.waitFor(activity, "м. Київ", "Рахунки")
		AppScreen.tap(activity, "Відео")
		AppScreen.waitFor(activity, "Камери", "Під'їзд", "Вхід", "Двір")
		AppScreen.tap(activity, "Двір")
		var player: PlayerView? = null
		fun visit(view: View) {
			if (view is PlayerView) player = view
			if (view is ViewGroup) for (i in 0 until view.childCount) visit(view.getChildAt(i))
		}
		visit(activity.window.decorView)
		assertEquals("rtsp://127.0.0.1:${server.port}/cameras/2", player!!.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
	}

	@Test fun theWaterDeliveryWindowOpensFromHomeAndCloses() {
		val activity = launchSignedIn()
		AppScreen.waitFor(activity, "м. Київ", "Рахунки")
		AppScreen.tap(activity, "Доставка води")
		val window = AppScreen.next()
		AppScreen.waitFor(window, "Доставка води скоро з'явиться")
		AppScreen.tapImage(window, 0)
		assertTrue(window.isFinishing)
	}

}
