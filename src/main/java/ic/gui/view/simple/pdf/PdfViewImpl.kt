/*
 * Loads PDF bytes from a URL supplied by a callback and shows them. Whenever onUpdate sees a new
 * URL, it cancels the running download, clears pdf and starts a background thread that fetches the
 * URL over HTTP. The result is posted to the UI thread, which sets pdf and refreshes all views,
 * but only while that download's CloseableTaskScope is still open. Cancelling loadTask stops the
 * thread and closes the scope, so a late result is dropped.
 */
package ic.gui.view.simple.pdf

import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.ifaces.cancelable.Cancelable
import ic.network.http.sendHttpRequest
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.thread.Thread
import ic.stream.sequence.ByteSequence
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import java.util.concurrent.atomic.AtomicBoolean

internal class PdfViewImpl(

    private val getPdfUrl: () -> String?

) : PdfView() {


    /**
     * Last URL seen by onUpdate. A load starts only when getPdfUrl returns a different value.
     */
    var oldPdfUrl: String? = null


    override var pdf: ByteSequence? = null


    override fun onUpdate() {

        val pdfUrl = getPdfUrl()

        if (pdfUrl != oldPdfUrl) {

            oldPdfUrl = pdfUrl

            // Cancelling closes the previous scope, so that scope's pending UI callback no longer
            // assigns pdf or loadTask.
            this.loadTask?.cancel()
            this.loadTask = null
            this.pdf = null

            // A null URL leaves pdf null with nothing loading.
            if (pdfUrl != null) {

                val taskScope = CloseableTaskScope()

                val thread = object : Thread() {

                    override fun toDoInBackground() {

                        try {

                            val bytes = sendHttpRequest(
                                url = pdfUrl,
                                logLevel = LogLevel.None
                            ).body

                            // Skips posting the result if the load was cancelled while the request
                            // ran.
                            if (taskScope.isOpen) {

                                // This flag makes the UI callback wait until notifyTaskStarted
                                // below has run, so the finish is never reported before the start.
                                val isNotified = AtomicBoolean(false)

                                lateinit var task: Cancelable

                                task = doInUiThread {

                                    // Waits until the task has been registered in the scope
                                    while (!isNotified.get()) {
                                        sleep(64)
                                    }

                                    taskScope.notifyTaskFinished(task)

                                    // The scope is checked again on the UI thread, because a
                                    // cancel may have happened after the post.
                                    if (taskScope.isOpen) {
                                        this@PdfViewImpl.loadTask = null
                                        this@PdfViewImpl.pdf = bytes
                                        this@PdfViewImpl.updateAllViews()
                                    }

                                }

                                taskScope.notifyTaskStarted(task)

                                isNotified.set(true)

                            }

                        }
                        catch (e: Exception) {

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

                            // On failure only loadTask is cleared. pdf stays null and oldPdfUrl
                            // still matches, so the same URL is not fetched again until getPdfUrl
                            // returns another value.
                            if (taskScope.isOpen) {

                                val isNotified = AtomicBoolean(false)

                                lateinit var task: Cancelable

                                task = doInUiThread {

                                    // Waits until the task has been registered in the scope
                                    while (!isNotified.get()) {
                                        sleep(64)
                                    }

                                    taskScope.notifyTaskFinished(task)

                                    if (taskScope.isOpen) {
                                        this@PdfViewImpl.loadTask = null
                                    }

                                }

                                taskScope.notifyTaskStarted(task)

                                isNotified.set(true)

                            }

                        }

                    }

                }

                try {
                    // NotNeededException from starting is rethrown as a RuntimeException.
                    thread.startBlockingOrThrowNotNeeded()
                } catch (e: NotNeededException) {
                    throw RuntimeException("Service is already started")
                }

                this.loadTask = object : Task {
                    override fun cancel() {
                        try {
                            // NotNeededException from stopping is ignored, so the scope is closed
                            // regardless.
                            thread.stopNonBlockingOrThrowNotNeeded()
                        } catch (e: NotNeededException) {}
                        taskScope.close()
                    }
                }

            }

        }

    }


    var loadTask: Task? = null


    override fun onClose() {
        // Forgetting the URL only while a load is pending makes the next onUpdate start it again.
        // A finished pdf keeps its URL and is not reloaded.
        if (this.loadTask != null) oldPdfUrl = null
        this.loadTask?.cancel()
        this.loadTask = null
    }

}
