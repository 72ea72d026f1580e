/*
 * Builds an ImageView that fetches its picture from a URL on a background thread once the view
 * opens, while its layout and drawing properties just return the factory arguments. onOpen starts
 * a Thread and registers a Task with the view's own task scope. The thread passes results back
 * through doInUiThread, and a private CloseableTaskScope tracks each of those hand-offs.
 * Cancelling the task stops the thread and closes that scope, so pending hand-offs no longer touch
 * the view.
 */
package ic.gui.scope.ext.views.image

import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.graphics.color.Color
import ic.graphics.image.Image
import ic.graphics.image.fromurl.getImageFromUrlCacheFirst
import ic.graphics.util.ResizeMode
import ic.gui.align.center
import ic.gui.view.ext.update
import ic.gui.view.simple.image.ImageView
import ic.gui.view.simple.image.ScaleMode
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.thread.Thread
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import java.util.concurrent.atomic.AtomicBoolean

fun Image(
    width: Float,
    height: Float,

    weight: Float = 1F,
    horizontalAlign: Float = center,
    verticalAlign: Float = center,

    opacity: Float = 1F,
    scaleMode: ScaleMode = ScaleMode.Fit,
    imageUrl: String?,
    resizeMode: ResizeMode = ResizeMode.LeaveAsIs,

    tint: Color? = null,

    toUseAntialiasing: Boolean = true

) : ImageView {

    return object : ImageView() {

        override var image: Image? = null

        /**
         * Size counts as fixed when neither side is positive infinity and a negative-infinity side
         * exists only after loading. For example, width NEGATIVE_INFINITY and height 100 give
         * false before isLoaded and true after it.
         */
        fun isSizeImmutable() = (
            (width != Float.NEGATIVE_INFINITY || isLoaded) &&
            (height != Float.NEGATIVE_INFINITY || isLoaded) &&
            (width != Float.POSITIVE_INFINITY) &&
            (height != Float.POSITIVE_INFINITY)
        )

        /**
         * Set only on the UI thread, after either a successful or a failed load; isSizeImmutable
         * reads it.
         */
        var isLoaded = false

        override val layoutWidth: Float get() = width
        override val layoutHeight: Float get() = height
        override val layoutWeight: Float get() = weight
        override val layoutHorizontalAlign: Float get() = horizontalAlign
        override val layoutVerticalAlign: Float get() = verticalAlign
        override val opacity: Float get() = opacity
        override val tint: Color? get() = tint
        override val scaleMode: ScaleMode get() = scaleMode
        override val toUseAntialiasing: Boolean get() = toUseAntialiasing

        /**
         * With a null imageUrl no thread starts, no task is registered and image stays null.
         */
        override fun onOpen() {
            if (imageUrl != null) {
                val s: String = imageUrl
                val thisTaskScope = this as TaskScope
                val imageView = this
                val closeableTaskScope = CloseableTaskScope()
                // Declared before the thread because the thread's finally block refers to it, and
                // assigned once the thread has started.
                lateinit var task: Task
                val thread = object : Thread() {
                    override fun toDoInBackground() {
                        val scope = closeableTaskScope as TaskScope
                        try {
                            val loadedImage = getImageFromUrlCacheFirst(s, resizeMode)
                            // The private scope is closed only by the task's cancel, so an open
                            // scope means the load is still wanted.
                            if (scope.isOpen) {
                                val isNotified = AtomicBoolean(false)
                                lateinit var uiTask: Cancelable
                                // The UI callback may run before notifyTaskStarted below, so
                                // isNotified holds it back until registration is done and finished
                                // is never reported before started.
                                uiTask = doInUiThread {
                                    // Wait until the task has been registered in the scope
                                    while (!isNotified.get()) sleep(64)
                                    scope.notifyTaskFinished(uiTask)
                                    // Checked again because cancel may close the scope between the
                                    // background check and this callback.
                                    if (scope.isOpen) {
                                        imageView.image = loadedImage
                                        imageView.isLoaded = true
                                        if (imageView.isSizeImmutable()) {
                                            imageView.update()
                                        } else {
                                            imageView.updateAllViews()
                                        }
                                    }
                                }
                                scope.notifyTaskStarted(uiTask)
                                isNotified.set(true)
                            }
                        } catch (e: Exception) {
                            // Failures are logged as warnings with the message and stack trace,
                            // written while holding the logger's mutex.
                            val logger = globalLogger
                            if (logger.isLogLevelEnabled(LogLevel.Warning)) {
                                val message = e.message
                                val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
                                val mutex = logger.mutex
                                mutex.seize()
                                try {
                                    logger.implementLog(LogLevel.Warning, "Uncaught", text)
                                } finally {
                                    mutex.release()
                                }
                            }
                            if (scope.isOpen) {
                                val isNotified = AtomicBoolean(false)
                                lateinit var uiTask: Cancelable
                                // On failure the view is still marked loaded, with no image, so
                                // sizing by isSizeImmutable can settle.
                                uiTask = doInUiThread {
                                    // Wait until the task has been registered in the scope
                                    while (!isNotified.get()) sleep(64)
                                    scope.notifyTaskFinished(uiTask)
                                    if (scope.isOpen) {
                                        imageView.isLoaded = true
                                    }
                                }
                                scope.notifyTaskStarted(uiTask)
                                isNotified.set(true)
                            }
                        } finally {
                            // Runs after success or failure alike, unregistering the outer task on
                            // the UI thread.
                            doInUiThread {
                                thisTaskScope.notifyTaskFinished(task)
                            }
                        }
                    }
                }
                try {
                    // A NotNeededException from starting the thread is rethrown as a
                    // RuntimeException.
                    thread.startBlockingOrThrowNotNeeded()
                } catch (e: NotNeededException) {
                    throw RuntimeException("Service is already started")
                }
                // cancel ignores NotNeededException from stopping the thread, then always closes
                // the private scope.
                task = object : Task {
                    override fun cancel() {
                        try {
                            thread.stopNonBlockingOrThrowNotNeeded()
                        } catch (e: NotNeededException) {}
                        closeableTaskScope.close()
                    }
                }
                // The task is registered only after the thread has started without error.
                thisTaskScope.notifyTaskStarted(task)
            }
        }
    }

}
