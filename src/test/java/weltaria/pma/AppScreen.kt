package weltaria.pma

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * Drives the app as a phone would: the manifest's launcher activity, then the activities it starts,
 * the main looper run while the app's threads talk to the server.
 */
object AppScreen {

	fun launch(): Activity {
		val app = RuntimeEnvironment.getApplication()
		val launchIntent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
		@Suppress("UNCHECKED_CAST")
		val launcherClass = Class.forName(launchIntent.component!!.className) as Class<Activity>
		Robolectric.buildActivity(launcherClass, launchIntent).setup()
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
		return next()
	}

	/** The activity the app started last, created, started and resumed. */
	fun next(): Activity {
		val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity!!
		@Suppress("UNCHECKED_CAST")
		val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
		return Robolectric.buildActivity(activityClass, intent).setup().get()
	}

	/** Runs the main looper until the screen shows all of the texts, or fails after timeoutMs. */
	fun waitFor(activity: Activity, vararg texts: String, timeoutMs: Long = 20_000): kotlin.collections.List<String> {
		val end = System.currentTimeMillis() + timeoutMs
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
			val shown = texts(activity)
			if (texts.all { text -> shown.any { it.contains(text) } }) return shown
			if (System.currentTimeMillis() > end) throw AssertionError("Not shown: ${texts.toList()}; shown: $shown")
			Thread.sleep(50)
		}
	}

	/** Types the text into the screen's editable field (the index-th one), replacing what it shows. */
	fun type(activity: Activity, text: String, index: Int = 0) {
		views(activity).filterIsInstance<android.widget.EditText>()[index].setText(text)
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
	}

	private fun find(activity: Activity, predicate: (TextView) -> Boolean): TextView =
		views(activity).firstOrNull { it is TextView && predicate(it) } as TextView?
			?: throw AssertionError("No such view; shown: ${texts(activity)}")

	/** The shown views of the window, in view-tree order. */
	/** The views shown, in view-tree order. */
	fun views(activity: Activity): kotlin.collections.List<View> {
		val result = mutableListOf<View>()
		fun visit(view: View) {
			if (view.visibility != View.VISIBLE) return
			result.add(view)
			if (view is ViewGroup) for (i in 0 until view.childCount) visit(view.getChildAt(i))
		}
		visit(activity.window.decorView)
		return result
	}

	private fun touch(activity: Activity, x: Float, y: Float) = touch(activity.window.decorView, x, y)

	private fun touch(root: View, x: Float, y: Float) {
		val time = SystemClock.uptimeMillis()
		root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
		root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
	}

	/** Taps the middle of the view that shows the text (or dx pixels beside its left edge), as a finger would. */
	fun tap(activity: Activity, text: String, dx: Int = 0) {
		val target = find(activity) { it.text.toString() == text }
		val location = IntArray(2)
		target.getLocationInWindow(location)
		touch(activity, if (dx == 0) location[0] + target.width / 2f else location[0] + dx.toFloat(), location[1] + target.height / 2f)
	}

	/**
	 * Taps the last view that shows the text (the topmost, as a popup's over the screen), or dx, dy
	 * pixels from its middle (an icon-only button beside or above it).
	 */
	fun tapLast(activity: Activity, text: String, dx: Float = 0f, dy: Float = 0f) {
		val target = views(activity).lastOrNull { it is TextView && it.text.toString() == text }
			?: throw AssertionError("No such view; shown: ${texts(activity)}")
		val location = IntArray(2)
		target.getLocationInWindow(location)
		touch(activity, location[0] + target.width / 2f + dx, location[1] + target.height / 2f + dy)
	}

	/** Taps the middle of the n-th shown image (icon) of the screen, counted from 0 in view-tree order. */
	fun tapImage(activity: Activity, n: Int) = tap(views(activity).filterIsInstance<android.widget.ImageView>()[n])

	/** Taps the middle of the view, as a finger would. */
	fun tap(view: View) {
		val location = IntArray(2).also { view.getLocationInWindow(it) }
		touch(view.rootView, location[0] + view.width / 2f, location[1] + view.height / 2f)
	}

	/** Taps the character at index of the text (a link in it), as a finger would. */
	fun tapChar(activity: Activity, text: String, index: Int) {
		val target = find(activity) { it.text.toString() == text }
		val layout = target.layout
		val line = layout.getLineForOffset(index)
		val location = IntArray(2)
		target.getLocationInWindow(location)
		touch(activity, location[0] + target.totalPaddingLeft + layout.getPrimaryHorizontal(index) + 4f,
			location[1] + target.totalPaddingTop + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f)
	}

	/** The icon (an image view) nearest right of the n-th view from the top that shows the text, on its line. */
	fun iconRightOf(activity: Activity, text: String, n: Int = 0): android.widget.ImageView {
		fun at(view: View) = IntArray(2).also { view.getLocationInWindow(it) }
		val views = views(activity)
		val target = views.filter { it is TextView && it.text.toString() == text }.sortedBy { at(it)[1] }.getOrNull(n)
			?: throw AssertionError("No such view; shown: ${texts(activity)}")
		val x = at(target)[0] + target.width
		val y = at(target)[1] + target.height / 2
		return views.filterIsInstance<android.widget.ImageView>()
			.filter { at(it)[0] >= x && y in at(it)[1]..at(it)[1] + it.height }.minBy { at(it)[0] }
	}

	/** Drags a finger from the middle of the view that shows the text by dx, dy pixels, slowly, as a scroll. */
	fun swipe(activity: Activity, text: String, dx: Int, dy: Int = 0) = swipe(find(activity) { it.text.toString() == text }, dx, dy)

	/** Drags a finger from the middle of the view by dx, dy pixels, slowly, as a scroll. */
	fun swipe(target: View, dx: Int, dy: Int = 0) {
		val location = IntArray(2)
		target.getLocationInWindow(location)
		val x = location[0] + target.width / 2f
		val y = location[1] + target.height / 2f
		val decorView = target.rootView
		val start = SystemClock.uptimeMillis()
		decorView.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0))
		for (k in 1..10) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
			decorView.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * k / 10f, y + dy * k / 10f, 0))
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
		decorView.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0))
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
	}

	/** Runs the main looper until the check passes (the stub's data, or the screen), or fails after 20 s. */
	fun waitUntil(activity: Activity, check: () -> Boolean) {
		val end = System.currentTimeMillis() + 20_000
		while (!check()) {
			if (System.currentTimeMillis() > end) throw AssertionError("Still not so; shown: ${texts(activity)}")
			waitFor(activity)
		}
	}

	/** Runs the main looper until no view shows the text (a closing popup's), or fails after 20 s. */
	fun waitForGone(activity: Activity, text: String) {
		val end = System.currentTimeMillis() + 20_000
		while (texts(activity).any { it.contains(text) }) {
			if (System.currentTimeMillis() > end) throw AssertionError("Still shown: $text")
			waitFor(activity)
		}
	}

	fun texts(activity: Activity): kotlin.collections.List<String> =
		views(activity).filterIsInstance<TextView>().filter { it.text.isNotEmpty() }.map { it.text.toString() }

	/** The views that show the text, top to bottom and left to right as a reader sees them. */
	fun all(activity: Activity, text: String? = null): kotlin.collections.List<TextView> =
		views(activity).filterIsInstance<TextView>().filter { it.text.isNotEmpty() && (text == null || it.text.toString() == text) }
			.map { IntArray(2).also { location -> it.getLocationInWindow(location) } to it }
			.sortedWith(compareBy({ it.first[1] }, { it.first[0] })).map { it.second }

	/** The HTML page the screen's web view shows, or null. */
	fun webPage(activity: Activity): String? =
		views(activity).filterIsInstance<android.webkit.WebView>().firstNotNullOfOrNull { shadowOf(it).lastLoadDataWithBaseURL?.data }

	/** Draws the window to a PNG and prints its view tree. */
	fun show(activity: Activity, file: File) {
		val view = activity.window.decorView
		val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
		view.draw(Canvas(bitmap))
		file.parentFile.mkdirs()
		file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
		fun print(view: View, depth: Int) {
			if (view.visibility != View.VISIBLE) return
			val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
			println("  ".repeat(depth) + view.javaClass.simpleName + text)
			if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), depth + 1)
		}
		print(view, 0)
		println("Screen: ${file.absolutePath}")
	}

	/** Hands the result of the finished activity back to the one that started it for a result, as Android does. */
	fun returnResult(from: Activity, to: Activity) {
		var started = shadowOf(to).nextStartedActivityForResult
		while (started.intent.component?.className != from.javaClass.name) started = shadowOf(to).nextStartedActivityForResult
		shadowOf(to).receiveResult(started.intent, shadowOf(from).resultCode, shadowOf(from).resultIntent)
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
	}

	/** Presses back on the activity the app started from parent, and hands its result back to parent as the phone does. */
	fun back(child: Activity, parent: Activity) {
		child.onBackPressed()
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
		val result = shadowOf(child)
		if (child.isFinishing) shadowOf(parent).receiveResult(child.intent, result.resultCode, result.resultIntent)
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
	}

	/**
	 * Runs the main looper until the app starts an activity (20 s at most), and returns its intent,
	 * left for next(); permission requests on the way are passed over.
	 */
	fun awaitStarted(): android.content.Intent {
		val end = System.currentTimeMillis() + 20_000
		val app = shadowOf(RuntimeEnvironment.getApplication())
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
			val intent = app.peekNextStartedActivity()
			if (intent?.action == "android.content.pm.action.REQUEST_PERMISSIONS") app.nextStartedActivity
			else if (intent != null) return intent
			if (System.currentTimeMillis() > end) throw AssertionError("No activity started")
			Thread.sleep(50)
		}
	}

	/** Hands an intent to the app's messaging service, as the messaging service does with a token or a message. */
	fun deliver(action: String, vararg extras: Pair<String, String>) {
		val app = RuntimeEnvironment.getApplication()
		val intent = android.content.Intent(action).setClassName(app, "weltaria.pma.ui.pma.external.FirebaseMessagingService")
		extras.forEach { (key, value) -> intent.putExtra(key, value) }
		@Suppress("UNCHECKED_CAST")
		val serviceClass = Class.forName(intent.component!!.className) as Class<android.app.Service>
		Robolectric.buildService(serviceClass, intent).create().startCommand(0, 1)
	}

	/** Re-creates the activity as Android does on a configuration change: its state saved, then restored. */
	fun recreate(activity: Activity): Activity {
		val state = android.os.Bundle()
		val instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation()
		instrumentation.callActivityOnPause(activity)
		instrumentation.callActivityOnSaveInstanceState(activity, state)
		instrumentation.callActivityOnStop(activity)
		instrumentation.callActivityOnDestroy(activity)
		return Robolectric.buildActivity(activity.javaClass, activity.intent).setup(state).get()
	}

}
