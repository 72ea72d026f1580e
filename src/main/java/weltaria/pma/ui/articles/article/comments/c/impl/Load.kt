/*
 * Loads an article's comments together with the user's profile on a background thread and moves
 * the comments screen through its loading, loaded and error states. load sets Loading, runs both
 * requests in parallel, and sends each result or failure back to the UI thread through a closeable
 * task scope. It stores a Task in loadTask; cancelling it stops the thread and closes the scope,
 * so UI callbacks still queued do nothing.
 */
package weltaria.pma.ui.articles.article.comments.c.impl

import ic.base.throwables.IoException
import ic.base.throwables.NotAuthorizedException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.doinparallel.doInParallel
import ic.parallel.funs.sleep
import ic.parallel.thread.Thread
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import java.util.concurrent.atomic.AtomicBoolean
import weltaria.pma.ui.articles.article.comments.c.ArticleCommentsC
import weltaria.pma.ui.articles.article.comments.v.ArticleCommentsVState

internal fun ArticleCommentsC.load() {

    subject.setState(ArticleCommentsVState.Loading, Unit)

    // Both ids are read on the calling thread before the background thread starts, so the requests
    // use the values current at this call.
    val articleId = state.articleId
    val addressId = state.addressId

    val taskScope = CloseableTaskScope()

    val thread = object : Thread() {
        override fun toDoInBackground() {

            try {

                val (profile, comments) = doInParallel(
                    {
                        environment.profileApi.getProfile().also {
                            log(LogLevel.Debug, "ArticleCommentsC") { "profile loaded" }
                        }
                    },
                    {
                        environment.articlesApi.getComments(articleId, addressId).also {
                            log(LogLevel.Debug, "ArticleCommentsC") { "comments loaded" }
                        }
                    }
                )

                log(LogLevel.Debug, "ArticleCommentsC") { "both profile and comments loaded" }

                // Both fields are set before applyLoadedState runs, so it sees the profile and
                // comments together.
                taskScope.doInOpenScopeUiThread {
                    this@load.comments = comments
                    this@load.profile = profile
                    applyLoadedState()
                }

            } catch (e: NotAuthorizedException) {
                // If either request throws NotAuthorizedException, the user is logged out instead
                // of being shown an error state.
                taskScope.doInOpenScopeUiThread {
                    environment.logoutAndGoToAuth()
                }
            } catch (e: IoException) {
                taskScope.doInOpenScopeUiThread {
                    subject.setState(ArticleCommentsVState.ConnectionError, Unit)
                }
            } catch (t: Exception) {
                // Any other exception is logged with its message and stack trace, then shown as
                // ServerError.
                log(LogLevel.Warning, "Uncaught") {
                    "\n" + (t.message?.let { "$it\n" } ?: "") + t.stackTraceToString()
                }
                taskScope.doInOpenScopeUiThread {
                    subject.setState(ArticleCommentsVState.ServerError, Unit)
                }
            } finally {
                // This runs after every outcome, but loadTask is cleared only while the scope is
                // still open.
                taskScope.doInOpenScopeUiThread {
                    loadTask = null
                }
            }

        }
    }

    try {
        // NotNeededException here means the thread is already running, which is treated as a hard
        // failure.
        thread.startBlockingOrThrowNotNeeded()
    } catch (e: NotNeededException) {
        throw RuntimeException("Service is already started")
    }

    loadTask = object : Task {
        override fun cancel() {
            try {
                thread.stopNonBlockingOrThrowNotNeeded()
            } catch (e: NotNeededException) {
                // Thread has already stopped
            }
            // Closing the scope after stopping the thread makes any UI action already posted skip
            // its work.
            taskScope.close()
        }
    }

}

// Runs the action in the UI thread only while the scope is open, registering it as a task of the scope
private inline fun TaskScope.doInOpenScopeUiThread(crossinline action: () -> Unit) {
    if (!isOpen) return
    val isNotified = AtomicBoolean(false)
    lateinit var task: Cancelable
    task = doInUiThread(
        object : Action {
            override fun run() {
                // The posted action can start before doInUiThread returns and notifyTaskStarted is
                // called, so it waits in 64 ms steps until that has happened and only then reports
                // the task finished.
                while (!isNotified.get()) {
                    sleep(64)
                }
                notifyTaskFinished(task)
                // The scope may have closed between posting and running, so it is checked again
                // here.
                if (isOpen) {
                    action()
                }
            }
        }
    )
    notifyTaskStarted(task)
    isNotified.set(true)
}

private inline fun log(level: LogLevel, tag: String, message: () -> String) {
    val logger = globalLogger
    // The message lambda is evaluated only when the level is enabled.
    if (!logger.isLogLevelEnabled(level)) return
    val text = message()
    // The logger's mutex serializes writes from parallel threads, such as the two debug lines
    // logged inside doInParallel.
    val mutex = (logger as Mutable).mutex
    mutex.seize()
    try {
        logger.implementLog(level, tag, text)
    } finally {
        mutex.release()
    }
}
