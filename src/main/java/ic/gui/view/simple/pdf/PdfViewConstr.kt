/*
 * Builds a PdfView that downloads a PDF from the given URL on a background thread each time it is
 * opened and hands the bytes to the UI thread. onOpen starts the thread and keeps a cancelable
 * loadTask; onClose cancels it, which stops the thread and closes the CloseableTaskScope so that a
 * late result is dropped. Each UI-thread callback is registered with notifyTaskStarted and reports
 * notifyTaskFinished, and an AtomicBoolean handshake keeps the finish call from running before the
 * start call. With a null URL nothing is loaded and pdf stays null.
 */
package ic.gui.view.simple.pdf

import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.network.http.sendHttpRequest
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.thread.Thread
import ic.stream.sequence.ByteSequence
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import java.util.concurrent.atomic.AtomicBoolean

fun PdfView (pdfUrl: String?) = object : PdfView() {

    override var pdf: ByteSequence? = null

    // Set after the thread starts and reset to null when a callback applies its outcome or onClose
    // runs, so it is non-null only while a load may still be pending.
    var loadTask: Task? = null

    override fun onOpen() {

        if (pdfUrl == null) return

        val taskScope = CloseableTaskScope()

        val thread = object : Thread() {

            override fun toDoInBackground() {

                try {

                    val loaded = sendHttpRequest(url = pdfUrl, logLevel = LogLevel.None).body

                    // The scope is closed by cancel, so a download that finishes after onClose is
                    // dropped here and nothing is posted.
                    if (taskScope.isOpen) {

                        lateinit var task: Cancelable

                        val isNotified = AtomicBoolean(false)

                        // doInUiThread returns the Cancelable that is registered below, but the
                        // callback may run first; spinning on isNotified also ensures the lateinit
                        // task has been assigned before the callback reads it.
                        task = doInUiThread {

                            // Waits until the task has been registered in the scope
                            while (isNotified.get().not()) {
                                sleep(64)
                            }

                            taskScope.notifyTaskFinished(task)

                            // The scope may have closed between posting and running, so the view
                            // is only updated if it is still open.
                            if (taskScope.isOpen) {
                                loadTask = null
                                pdf = loaded
                                updateAllViews()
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
                        // The text is a newline, then the message and a newline when a message
                        // exists, then the stack trace.
                        val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
                        // Writing is done while holding the logger's mutex, and the finally block
                        // releases it even if implementLog throws.
                        val mutex = (logger as Mutable).mutex
                        mutex.seize()
                        try {
                            logger.implementLog(LogLevel.Warning, "Uncaught", text)
                        } finally {
                            mutex.release()
                        }
                    }

                    if (taskScope.isOpen) {

                        lateinit var task: Cancelable

                        val isNotified = AtomicBoolean(false)

                        task = doInUiThread {

                            // Waits until the task has been registered in the scope
                            while (isNotified.get().not()) {
                                sleep(64)
                            }

                            taskScope.notifyTaskFinished(task)

                            // On failure only loadTask is cleared; pdf keeps its previous value.
                            if (taskScope.isOpen)
                                loadTask = null

                        }

                        taskScope.notifyTaskStarted(task)

                        isNotified.set(true)

                    }

                }

            }

        }

        try {
            // If the thread reports that it is already running, the NotNeededException becomes a
            // RuntimeException.
            thread.startBlockingOrThrowNotNeeded()
        } catch (e: NotNeededException) {
            throw RuntimeException("Service is already started")
        }

        this.loadTask = object : Task {

            override fun cancel() {
                try {
                    // Stopping a thread that has already ended is ignored, so closing the scope
                    // afterwards still happens.
                    thread.stopNonBlockingOrThrowNotNeeded()
                } catch (e: NotNeededException) {}
                taskScope.close()
            }

        }

    }

    override fun onClose() {
        // Cancelling closes the scope, so any callback already posted leaves pdf unchanged.
        loadTask?.cancel()
        loadTask = null
    }

}
