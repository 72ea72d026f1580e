package weltaria.pma.ui.pma.external

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.media3.ui.PlayerView
import com.airbnb.lottie.LottieDrawable
import ic.android.ui.view.scope.AndroidViewScope
import ic.gui.scope.ext.views.AndroidView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PmaActivityExternalInterfaceTest {

	private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
	private val root = FrameLayout(activity).also { activity.setContentView(it) }
	private val external = object : PmaActivityExternalInterface() {}.also { it.init(activity) {} }

	private fun androidViewOf(output: PmaWindowOutput): android.view.View =
		(external.notifyCall(output) as AndroidView).callInitAndroidView(object : AndroidViewScope {
			override val context get() = activity
			override val parentView: ViewGroup get() = root
		})

	@Test fun lottieViewPlaysTheGivenAnimation() {
		val json = """{"v":"5.7.4","fr":30,"ip":0,"op":30,"w":8,"h":8,"layers":[]}"""
		val drawable = androidViewOf(PmaWindowOutput.CreateLottieAnimationView(8f, 8f, json)).background as LottieDrawable
		assertEquals(30f, drawable.composition.frameRate)
		assertTrue(drawable.isAnimating)
	}

	@Test fun rtspViewPlaysOnAttachAndReportsTheUnreachableStream() {
		val view = androidViewOf(PmaWindowOutput.CreateRtspVideoView("rtsp://127.0.0.1:8554/camera")) as PlayerView
		root.addView(view)
		val player = view.player!!
		val deadline = System.currentTimeMillis() + 10_000
		while (player.playerError == null && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle()
			Thread.sleep(20)
		}
		assertNotNull(player.playerError)
		assertEquals("rtsp://127.0.0.1:8554/camera", player.currentMediaItem!!.localConfiguration!!.uri.toString())
		root.removeView(view)
	}

}
