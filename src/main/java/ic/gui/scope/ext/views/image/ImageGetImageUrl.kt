/*
 * Builds an ImageView whose picture comes from a URL that the supplied function returns, and loads
 * it off the UI thread. Each update reads the URL again. When the URL differs from the last one
 * seen, the update cancels the pending load, clears the image and starts a new background thread.
 * That thread loads the image cache-first and hands it to a UI-thread action, which installs it
 * and refreshes the layout. Closing the view cancels any load and forgets the URL.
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
import ic.ifaces.action.Action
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
    getImageUrl: () -> String?,
    resizeMode: ResizeMode = ResizeMode.LeaveAsIs,
    tint: Color? = null,
    toUseAntialiasing: Boolean = true,
    debugName: String? = null,
    debugColor: Color? = null
): ImageView {

    // Aliases, so that the overriding properties below don't refer to themselves
    val opacityValue = opacity
    val scaleModeValue = scaleMode
    val tintValue = tint
    val toUseAntialiasingValue = toUseAntialiasing
    val debugNameValue = debugName
    val debugColorValue = debugColor

    return object : ImageView() {

        override val layoutWidth: Float get() = width
        override val layoutHeight: Float get() = height
        override val layoutWeight: Float get() = weight
        override val layoutHorizontalAlign: Float get() = horizontalAlign
        override val layoutVerticalAlign: Float get() = verticalAlign
        override val opacity: Float get() = opacityValue
        override val tint: Color? get() = tintValue
        override val scaleMode: ScaleMode get() = scaleModeValue
        override val toUseAntialiasing: Boolean get() = toUseAntialiasingValue
        override val debugName: String? get() = debugNameValue
        override val debugColor: Color? get() = debugColorValue

        /**
         * Starts empty. It is set only by the UI-thread action below, and it is cleared when the
         * URL changes or the view closes.
         */
        override var image: Image? = null

        /**
         * Holds the last URL acted on. Because it starts at null, a first update whose URL is null
         * starts no load.
         */
        var oldImageUrl: String? = null

        /**
         * Handle for the load in flight. It is canceled before a new load starts and when the view
         * closes.
         */
        private var task: Task? = null

        override fun onClose() {

            // Resetting this to null makes the first update after reopening treat the current URL
            // as new and load it again.
            oldImageUrl = null
            task?.cancel()
            task = null

            image = null
        }

        override fun onUpdate() {

            val url = getImageUrl()

            if (url != oldImageUrl) {
                oldImageUrl = url

                task?.cancel()
                // Clearing first keeps the old picture hidden while the new URL loads, and a null
                // URL leaves the view empty.
                image = null

                if (url != null) {

                    val mode = resizeMode
                    val view = this
                    // Each load gets its own scope, so canceling one load closes only that scope
                    // and cannot suppress the result of a later load.
                    val taskScope = CloseableTaskScope()

                    val thread = object : Thread() {

                        override fun toDoInBackground() {

                            val scope: TaskScope = taskScope

                            try {

                                val loadedImage = getImageFromUrlCacheFirst(url, mode)

                                // If the load was canceled during the fetch, the result is dropped
                                // without posting anything to the UI thread.
                                if (scope.isOpen) {

                                    // The action can start running before doInUiThread returns its
                                    // handle and before notifyTaskStarted runs. This flag makes
                                    // the action spin until the handle is registered, so the scope
                                    // always sees the start before the finish.
                                    val isNotified = AtomicBoolean(false)

                                    lateinit var task: Cancelable

                                    task = doInUiThread(
                                        object : Action {
                                            override fun run() {

                                                // Wait until the task has been registered in the scope
                                                while (!isNotified.get()) {
                                                    sleep(64)
                                                }

                                                scope.notifyTaskFinished(task)

                                                // The check is repeated on the UI thread because
                                                // cancel may run between posting the action and
                                                // running it.
                                                if (scope.isOpen) {

                                                    view.image = loadedImage

                                                    // When both sizes are finite, only this view is
                                                    // refreshed. An infinite size, for example width 100
                                                    // with height POSITIVE_INFINITY, refreshes all views
                                                    // instead.
                                                    if (view.isSizeImmutable) {
                                                        view.update()
                                                    } else {
                                                        view.updateAllViews()
                                                    }
                                                }
                                            }
                                        }
                                    )

                                    scope.notifyTaskStarted(task)
                                    isNotified.set(true)
                                }

                            } catch (e: Exception) {

                                val logger = globalLogger
                                val level: LogLevel = LogLevel.Warning

                                if (logger.isLogLevelEnabled(level)) {

                                    // The message is a newline, then the exception message
                                    // followed by a newline if there is one, then the stack trace.
                                    val message = "\n" + (e.message?.let { "$it\n" } ?: "") + e.stackTraceToString()

                                    val mutex = logger.mutex
                                    // Logging runs while holding the logger's mutex, and the mutex
                                    // is released in finally even if implementLog throws.
                                    mutex.seize()
                                    try {
                                        logger.implementLog(level, "Uncaught", message)
                                    } finally {
                                        mutex.release()
                                    }
                                }
                            }
                        }
                    }

                    try {
                        // A NotNeededException here means the thread was already running, and it
                        // is rethrown as a RuntimeException.
                        thread.startBlockingOrThrowNotNeeded()
                    } catch (notNeeded: NotNeededException) {
                        throw RuntimeException("Service is already started")
                    }

                    task = object : Task {

                        override fun cancel() {
                            try {
                                // Stopping does not block, and a thread that is already stopped is
                                // ignored.
                                thread.stopNonBlockingOrThrowNotNeeded()
                            } catch (notNeeded: NotNeededException) {}
                            // Closing the scope is what the isOpen checks in the thread and in the
                            // UI action look at before they use the result.
                            taskScope.close()
                        }
                    }
                }
            }
        }

        /**
         * Returns false when either size is infinite in either direction. NaN counts as immutable
         * here because it equals neither infinity.
         */
        private val isSizeImmutable: Boolean get() =

            when {
                width == Float.NEGATIVE_INFINITY || width == Float.POSITIVE_INFINITY -> false
                height == Float.NEGATIVE_INFINITY || height == Float.POSITIVE_INFINITY -> false
                else -> true
            }
    }
}
