/*
 * Fetches the announcements for one address on a background thread and hands the outcome back to
 * HomeC on the UI thread. Every branch clears loadAnnouncementTask, then either shows the first
 * announcement, opens authentication, or sets announcementFailure to Connection, a server message
 * or Unknown before reapplying the view state. Exceptions outside the three known types are also
 * logged at Warning. All UI work goes through doInUiThreadIfOpen, so nothing reaches HomeC once
 * the task scope is closed.
 */
package weltaria.pma.ui.home.c.impl

import ic.base.throwables.IndexOutOfBoundsException
import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotAuthorizedException
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.thread.Thread
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import java.util.concurrent.atomic.AtomicBoolean
import weltaria.pma.io.announcements.AnnouncementsApi
import weltaria.pma.ui.common.failure.v.FailureVState
import weltaria.pma.ui.home.c.HomeC

// Runs the action in the UI thread while the scope is open, registering it as a task of the scope.
private fun TaskScope.doInUiThreadIfOpen(action: () -> Unit) {
    if (!isOpen) return
    // The task handle exists only after doInUiThread returns, so the posted action waits on this
    // flag until notifyTaskStarted has run below; the scope never sees a task finish before it
    // starts.
    val isNotified = AtomicBoolean(false)
    lateinit var task: Cancelable
    task = doInUiThread(
        object : Action {
            override fun run() {
                while (!isNotified.get()) {
                    // This polls on the UI thread itself, every 64 ms, until the caller sets the
                    // flag.
                    sleep(64L)
                }
                this@doInUiThreadIfOpen.notifyTaskFinished(task)
                // Checked again because the scope can be closed between posting and running.
                if (this@doInUiThreadIfOpen.isOpen) {
                    action()
                }
            }
        }
    )
    notifyTaskStarted(task)
    isNotified.set(true)
}

internal class LoadAnnouncementThread(
    private val taskScope: CloseableTaskScope,
    private val announcementsApi: AnnouncementsApi,
    private val addressId: Long,
    private val homeC: HomeC
) : Thread() {

    override fun toDoInBackground() {
        val scope: TaskScope = taskScope
        try {
            val announcementsPortion = announcementsApi.getAnnouncementsPortion(addressId, null)
            scope.doInUiThreadIfOpen {
                homeC.loadAnnouncementTask = null
                homeC.announcement = try {
                    // An empty portion yields null, meaning there is no announcement to show.
                    announcementsPortion.announcements.getOrThrowIndexOutOfBounds(0L)
                } catch (e: IndexOutOfBoundsException) {
                    null
                }
                homeC.applyVState()
            }
        } catch (e: NotAuthorizedException) {
            scope.doInUiThreadIfOpen {
                homeC.loadAnnouncementTask = null
                homeC.environment.run { goToAuth() }
            }
        } catch (e: IoException) {
            scope.doInUiThreadIfOpen {
                homeC.loadAnnouncementTask = null
                homeC.announcementFailure = FailureVState.Connection
                homeC.applyVState()
            }
        } catch (e: MessageException) {
            scope.doInUiThreadIfOpen {
                homeC.loadAnnouncementTask = null
                homeC.announcementFailure = FailureVState.Message(e.message)
                homeC.applyVState()
            }
        } catch (e: Exception) {
            val logger = globalLogger
            val level: LogLevel = LogLevel.Warning
            if (logger.isLogLevelEnabled(level)) {
                val message = e.message
                // The text is a newline, then the message and a newline when a message is present,
                // then the stack trace.
                val text = StringBuilder("\n")
                    .append(if (message == null) "" else message + "\n")
                    .append(e.stackTraceToString())
                    .toString()
                // The logger's mutex is held around implementLog, serialising this write with
                // other holders of that mutex.
                val mutex = (logger as Mutable).mutex
                mutex.seize()
                try {
                    logger.implementLog(level, "Uncaught", text)
                } finally {
                    mutex.release()
                }
            }
            scope.doInUiThreadIfOpen {
                homeC.loadAnnouncementTask = null
                homeC.announcementFailure = FailureVState.Unknown
                homeC.applyVState()
            }
        }
    }
}
