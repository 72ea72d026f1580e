/*
 * Checks that GuiActivity, built under Robolectric, shows the view of the window that the main GUI
 * app reads back. Before the activity is built, the test sets the global state by hand. It sets
 * the private isGuiAppInitialized flag through reflection. It installs one OneWindowApp as both
 * the main app and the window serializer. It gives an empty byte sequence as the root window's
 * type and state.
 */
package ic.gui.android

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ic.android.app.thisAppOrNull
import ic.graphics.color.Color
import ic.gui.app.GuiApp
import ic.gui.app.context.AndroidGuiAppContext
import ic.gui.app.context.impl.globalWindowSerializer
import ic.gui.app.mainGuiApp
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.text.Text
import ic.gui.window.Window
import ic.stream.buffer.ByteBuffer
import ic.stream.input.ByteInput
import ic.stream.output.ByteOutput
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GuiActivityTest {

	/** One window type: a column with a single line of text. */
	private class OneWindowApp : GuiApp() {
		/**
		 * Writes nothing and reads nothing, so an empty buffer is enough state; readWindowType
		 * returns the same one-text window for any input.
		 */
		override fun ByteOutput.writeInitialWindowTypeAndState (args: String) {}
		override fun ByteOutput.writeWindowType (window: Window) {}
		override fun ByteInput.readWindowType (): Window = object : Window() {
			override fun initView () = Column(
				Text(width = Float.NEGATIVE_INFINITY, size = 16f, color = Color.Black, text = "Hello from the window")
			)
		}
	}

	/**
	 * Collects, depth first, the text of every TextView under the view; other leaf views add
	 * nothing.
	 */
	private fun View.texts (): List<String> = when (this) {
		is TextView -> listOf(text.toString())
		is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
		else -> emptyList()
	}

	@Test fun guiActivityShowsTheTextOfItsWindow () {
		// The app is handed in here instead of being found by name as ic.app.Main.
		GuiActivityTest::class.java.classLoader!!.loadClass("ic.gui.android.GuiAppKt")
			.getDeclaredField("isGuiAppInitialized").apply { isAccessible = true }.setBoolean(null, true)
		val app = OneWindowApp()
		mainGuiApp = app
		thisAppOrNull = RuntimeEnvironment.getApplication()
		globalWindowSerializer = app
		// Empty, because OneWindowApp reads no bytes from it.
		AndroidGuiAppContext.rootWindowTypeAndStateByteSequence = ByteBuffer()
		// setup() creates, starts and resumes the activity, so the view tree exists when it is
		// read below.
		val activity = Robolectric.buildActivity(GuiActivity::class.java).setup().get()
		val shown = activity.window.decorView.texts()
		// The shown list is the failure message, so a miss prints what was on screen.
		assertTrue(shown.toString(), "Hello from the window" in shown)
	}

}
