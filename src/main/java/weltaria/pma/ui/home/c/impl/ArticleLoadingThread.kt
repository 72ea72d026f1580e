/*
 * Loads the first article for one address on a background thread and hands the outcome to the home
 * controller on the UI thread. The fetch result, or the caught exception, decides which UI block
 * is posted: it stores the article, opens authentication, or sets a connection, message or unknown
 * failure state. Every posted block is registered with the shared task scope and checks that the
 * scope is still open, so closing the scope drops any result that has not yet been applied. Each
 * path also clears home.loadArticlesTask, which marks the load as finished.
 */
package weltaria.pma.ui.home.c.impl

import ic.base.throwables.IndexOutOfBoundsException
import ic.base.throwables.IoException
import ic.base.throwables.MessageException
import ic.base.throwables.NotAuthorizedException
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.thread.Thread
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import weltaria.pma.io.articles.ArticlesApi
import weltaria.pma.ui.common.failure.v.FailureVState
import weltaria.pma.ui.home.c.HomeC

internal class ArticleLoadingThread(
	private val taskScope: CloseableTaskScope,
	private val articlesApi: ArticlesApi,
	private val addressId: Long,
	private val home: HomeC
) : Thread() {

	override fun toDoInBackground() {
		val scope: TaskScope = taskScope
		try {
			val articlesPortion = articlesApi.getArticlesPortion(addressId, null)
			// If the scope was closed while the request ran, no UI work is posted and the result
			// is discarded.
			if (scope.isOpen) {
				// This flag is set only after notifyTaskStarted returns, so the UI block can never
				// report the task finished before it was reported started.
				var result = false
				// lateinit is needed because the lambda refers to the Cancelable that doInUiThread
				// itself returns.
				lateinit var task: Cancelable
				task = doInUiThread {
					// Wait until the task has been registered with the scope
					while (result.not()) sleep(64)
					scope.notifyTaskFinished(task)
					// The scope is checked again because it may have been closed between posting
					// and running.
					if (scope.isOpen) {
						home.loadArticlesTask = null
						// An empty articles list leaves home.article null instead of failing the
						// load.
						home.article = try {
							articlesPortion.articles.getOrThrowIndexOutOfBounds(0)
						} catch (_: IndexOutOfBoundsException) {
							null
						}
						home.applyVState()
					}
				}
				scope.notifyTaskStarted(task)
				result = true
			}
		} catch (_: NotAuthorizedException) {
			if (scope.isOpen) {
				var result = false
				lateinit var task: Cancelable
				task = doInUiThread {
					while (result.not()) sleep(64)
					scope.notifyTaskFinished(task)
					if (scope.isOpen) {
						home.loadArticlesTask = null
						home.environment.goToAuth()
					}
				}
				scope.notifyTaskStarted(task)
				result = true
			}
		} catch (_: IoException) {
			if (scope.isOpen) {
				var result = false
				lateinit var task: Cancelable
				task = doInUiThread {
					while (result.not()) sleep(64)
					scope.notifyTaskFinished(task)
					if (scope.isOpen) {
						home.loadArticlesTask = null
						home.articleFailure = FailureVState.Connection
						home.applyVState()
					}
				}
				scope.notifyTaskStarted(task)
				result = true
			}
		} catch (exception: MessageException) {
			if (scope.isOpen) {
				var result = false
				lateinit var task: Cancelable
				task = doInUiThread {
					while (result.not()) sleep(64)
					scope.notifyTaskFinished(task)
					if (scope.isOpen) {
						home.loadArticlesTask = null
						home.articleFailure = FailureVState.Message(exception.message)
						home.applyVState()
					}
				}
				scope.notifyTaskStarted(task)
				result = true
			}
		} catch (exception: Exception) {
			val logger = globalLogger
			val level = LogLevel.Warning
			if (logger.isLogLevelEnabled(level)) {
				val message = exception.message
				// For example, a message "timeout" gives a newline, "timeout", a newline, and then
				// the stack trace; a null message is left out.
				val text = "\n" + (if (message == null) "" else message + "\n") + exception.stackTraceToString()
				// The logger's mutex is held around implementLog and released in finally, even if
				// logging throws.
				val mutex = (logger as Mutable).mutex
				mutex.seize()
				try {
					logger.implementLog(level, "Uncaught", text)
				} finally {
					mutex.release()
				}
			}
			if (scope.isOpen) {
				var result = false
				lateinit var task: Cancelable
				task = doInUiThread {
					while (result.not()) sleep(64)
					scope.notifyTaskFinished(task)
					if (scope.isOpen) {
						home.loadArticlesTask = null
						home.articleFailure = FailureVState.Unknown
						home.applyVState()
					}
				}
				scope.notifyTaskStarted(task)
				result = true
			}
		}
	}

}
