/*
 * Fetches the image off the UI thread and posts a SetImageFromUrlUiAction to the UI thread. The
 * handle of the posted action is registered with the shared task scope. An atomic flag tells the
 * action when that registration is done, so the action reports the task as finished only after it
 * was reported as started. If the fetch throws, the failure is logged as a warning while the
 * logger's mutex is held, and onFinish is still posted to the UI thread if the scope is open.
 */
package ic.android.ui.view.image.ext

import android.widget.ImageView
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.graphics.image.Image
import ic.graphics.image.fromurl.getImageFromUrlCacheFirst
import ic.graphics.util.ResizeMode
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.mutex.Mutex
import ic.parallel.thread.Thread
import ic.util.log.LogLevel
import ic.util.log.Logger
import ic.util.log.globalLogger
import java.util.concurrent.atomic.AtomicBoolean

internal class SetImageFromUrlBackgroundThread(

	private val taskScope: CloseableTaskScope,

	private val urlString: String,
	private val resizeMode: ResizeMode,

	private val onFinish: () -> Unit,

	private val view: ImageView

) : Thread() {

	override fun toDoInBackground() {

		val scope: TaskScope = taskScope

		try {

			// A null result reaches the UI action, which then clears the view.
			val image: Image? = getImageFromUrlCacheFirst(urlString, resizeMode)

			// If cancel closed the scope during the fetch, nothing is posted.
			if (scope.isOpen) {

				val isNotified = AtomicBoolean(false)

				// lateinit lets the action's lambda read the handle, which exists only after
				// doInUiThread returns.
				lateinit var task: Cancelable

				task = doInUiThread(

					SetImageFromUrlUiAction(
						scope = scope,
						task = { task },
						isNotified = { isNotified.get() },
						onFinish = onFinish,
						view = view,
						image = image
					)

				)

				// The start is reported first and the flag is set after it. The action waits for
				// this flag before it calls notifyTaskFinished.
				scope.notifyTaskStarted(task)
				isNotified.set(true)

			}

		} catch (exception: Exception) {

			val logger: Logger = globalLogger
			val level: LogLevel = LogLevel.Warning

			// The message is built only when warnings are enabled. It is made of a header line,
			// the exception message if there is one, and then the stack trace.
			if (logger.isLogLevelEnabled(level)) {
				val message = (
					"ImageView.setImageFromUrl " +
					"\n" +
					(exception.message?.let { it + "\n" } ?: "") +
					exception.stackTraceToString()
				)
				val mutex: Mutex = (logger as Mutable).mutex
				mutex.seize()
				try {
					logger.implementLog(level, "Uncaught", message)
				} finally {
					mutex.release()
				}
			}

			// A failed load still reports its end on the UI thread, as a finished one does.
			if (scope.isOpen) doInUiThread { if (scope.isOpen) onFinish() }

		}

	}

}
