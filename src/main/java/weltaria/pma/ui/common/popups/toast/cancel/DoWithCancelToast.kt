/*
 * Applies an action optimistically: it marks the view done, opens a cancel toast, and runs the
 * blocking action on a background Thread only when the toast's second callback fires or the
 * returned Cancelable is canceled. The toast's undo callback instead reverts the view with
 * setViewUndone and calls onFinish, without running the action. The isCanceled and isDone flags
 * are shared by the toast callbacks, the worker and cancel(), and isDone lets the action start at
 * most once. On failure the worker reverts the view and, if the window is still open, shows a
 * failure toast or goes to auth.
 */
package weltaria.pma.ui.common.popups.toast.cancel

import ic.base.annotations.Blocking
import ic.base.annotations.NonBlocking
import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotAuthorizedException
import ic.base.throwables.NotNeededException
import ic.gui.window.scope.WindowScope
import ic.gui.window.scope.ext.openPopup
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.network.http.HttpException
import ic.parallel.funs.doInUiThread
import ic.parallel.thread.Thread
import ic.service.Service
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import weltaria.pma.ui.common.failure.v.FailureVState
import weltaria.pma.ui.common.popups.toast.showFailureToast
import weltaria.pma.ui.res.PmaGuiResources

fun WindowScope.doWithCancelToast(
    res: PmaGuiResources,
    message: String,
    extraBottomPadding: Float,

    @NonBlocking
    setViewDone: () -> Unit,

    @NonBlocking
    setViewUndone: () -> Unit,

    @Blocking
    performConfirmedAction: () -> Unit,

    @NonBlocking
    onFinish: () -> Unit,

    @NonBlocking
    goToAuth: () -> Unit

): Cancelable {
    // The view is shown as done first, so the user sees the result while the toast is still up.
    setViewDone()

    // Set by cancel(); once true, the worker no longer calls onFinish or setViewUndone, and the
    // undo callback does nothing.
    var isCanceled = false

    // Set once the toast is undone or the action is started.
    var isDone = false

    // Only the first call creates and starts a Thread; later calls return at once.
    fun doInBackground() {
        if (isDone) return
        isDone = true
        // performConfirmedAction runs off the UI thread, and every outcome is posted back through
        // doInUiThread so the view callbacks run on the UI thread.
        val service: Service = object : Thread() {
            override fun toDoInBackground() {
                try {
                    performConfirmedAction()
                    doInUiThread {
                        if (!isCanceled) {
                            onFinish()
                        }
                    }
                } catch (e: NotAuthorizedException) {
                    // Each failure branch reverts the view only if not canceled. The auth redirect
                    // or failure toast depends only on whether the window is still open, so it can
                    // still appear after cancel().
                    doInUiThread {
                        if (!isCanceled) {
                            onFinish()
                            setViewUndone()
                        }
                        if (this@doWithCancelToast.isOpen) {
                            goToAuth()
                        }
                    }
                } catch (e: IoException) {
                    doInUiThread {
                        if (!isCanceled) {
                            onFinish()
                            setViewUndone()
                        }
                        if (this@doWithCancelToast.isOpen) {
                            showFailureToast(res, FailureVState.Connection)
                        }
                    }
                } catch (e: MessageException) {
                    doInUiThread {
                        if (!isCanceled) {
                            onFinish()
                            setViewUndone()
                        }
                        if (this@doWithCancelToast.isOpen) {
                            showFailureToast(res, FailureVState.Message(e.message))
                        }
                    }
                } catch (e: HttpException) {
                    doInUiThread {
                        if (!isCanceled) {
                            onFinish()
                            setViewUndone()
                        }
                        if (this@doWithCancelToast.isOpen) {
                            showFailureToast(res, FailureVState.Unknown)
                        }
                    }
                } catch (e: Exception) {
                    // Exceptions not matched above are logged at Warning level with their message
                    // and stack trace, then handled like an unknown failure.
                    val logger = globalLogger
                    val level: LogLevel = LogLevel.Warning
                    if (logger.isLogLevelEnabled(level)) {
                        val s = if (e is Throwable) {
                            var s = "\n"
                            e.message?.let { s += "$it\n" }
                            s + e.stackTraceToString()
                        } else {
                            e.toString()
                        }
                        // The logger's mutex is released in finally, so an implementLog that
                        // throws still frees it.
                        val mutex = (logger as Mutable).mutex
                        mutex.seize()
                        try {
                            logger.implementLog(level, "Uncaught", s)
                        } finally {
                            mutex.release()
                        }
                    }
                    doInUiThread {
                        if (!isCanceled) {
                            onFinish()
                            setViewUndone()
                        }
                        if (this@doWithCancelToast.isOpen) {
                            showFailureToast(res, FailureVState.Unknown)
                        }
                    }
                }
            }
        }
        try {
            // Because isDone already blocks a second call, a NotNeededException here is rethrown
            // as a RuntimeException rather than ignored.
            service.startBlockingOrThrowNotNeeded()
        } catch (e: NotNeededException) {
            throw RuntimeException("Service is already started")
        }
    }

    val popup = openPopup(
        CancelToast(
            res,
            extraBottomPadding,
            message,
            {
                // Undo is ignored after cancel() or once the action has started. Otherwise it sets
                // isDone so a later doInBackground returns at once, then reverts the view.
                if (!isCanceled && !isDone) {
                    isDone = true
                    onFinish()
                    setViewUndone()
                }
            },
            ::doInBackground
        )
    )

    // cancel() closes the toast and runs the action at once, unless it was already undone or
    // started. Because isCanceled is set first, a success or failure then calls no onFinish.
    return object : Cancelable {
        override fun cancel() {
            // This is set before the isDone check, so even if the action is already running, its
            // result no longer triggers onFinish or setViewUndone.
            isCanceled = true
            if (isDone) return
            popup.close()
            doInBackground()
        }
    }

}
