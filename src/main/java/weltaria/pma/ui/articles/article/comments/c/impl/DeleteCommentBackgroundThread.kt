/*
 * Runs the server delete off the UI thread and maps its outcome to UI actions.
 * NotAuthorizedException leads to logout, IoException to a connection error, and any other
 * exception is logged and then leads to a server error. Each handler runs only while
 * closeableScope is open, and cancelling the task closes it. Whether the delete succeeds or fails,
 * an end action then reports the task finished to the controller's scope on the UI thread.
 */
package weltaria.pma.ui.articles.article.comments.c.impl

import ic.base.throwables.IoException
import ic.base.throwables.NotAuthorizedException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.thread.Thread
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import java.util.concurrent.atomic.AtomicBoolean
import weltaria.pma.ui.articles.article.comments.c.ArticleCommentsC

internal class DeleteCommentBackgroundThread(
	private val closeableScope: CloseableTaskScope,
	private val thisTaskScope: TaskScope,
	private val task: () -> Task,
	private val commentsC: ArticleCommentsC,
	private val articleId: Long,
	private val commentId: Long,
	private val addressId: Long
) : Thread() {

	override fun toDoInBackground() {
		val scope: TaskScope = closeableScope
		try {
			try {
				commentsC.environment.articlesApi.deleteComment(
					articleId = articleId,
					commentId = commentId,
					addressId = addressId
				)
			} catch (e: NotAuthorizedException) {
				if (scope.isOpen) {
					val isNotified = AtomicBoolean(false)
					lateinit var task: Cancelable
					// The action is registered with the scope only after doInUiThread returns its
					// handle, so isNotified is set last, and the action waits on it before calling
					// notifyTaskFinished, keeping started before finished.
					task = doInUiThread(DeleteCommentLogoutAction(
						scope,
						{	task	},
						{	isNotified.get()	},
						commentsC
					))
					scope.notifyTaskStarted(task)
					isNotified.set(true)
				}
			} catch (e: IoException) {
				if (scope.isOpen) {
					val isNotified = AtomicBoolean(false)
					lateinit var task: Cancelable
					task = doInUiThread(DeleteCommentConnectionErrorAction(
						scope,
						{	task	},
						{	isNotified.get()	},
						commentsC,
						commentId
					))
					scope.notifyTaskStarted(task)
					isNotified.set(true)
				}
			} catch (e: Exception) {
				val logger = globalLogger
				val level: LogLevel = LogLevel.Warning
				if (logger.isLogLevelEnabled(level)) {
					val message = e.message
					val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
					// The write happens under the logger's mutex, which is released in finally
					// even if implementLog throws.
					val mutex = (logger as Mutable).mutex
					mutex.seize()
					try {
						logger.implementLog(level, "Uncaught", text)
					} finally {
						mutex.release()
					}
				}
				if (scope.isOpen) {
					val isNotified = AtomicBoolean(false)
					lateinit var task: Cancelable
					task = doInUiThread(
						DeleteCommentServerErrorAction(
							scope,
							{	task	},
							{	isNotified.get()	},
							commentsC,
							commentId
						)
					)
					scope.notifyTaskStarted(task)
					isNotified.set(true)
				}
			}
		} catch (e: Throwable) {
			doInUiThread(DeleteCommentTaskFailedEndAction(
				thisTaskScope,
				task
			))
			throw e
		}
		doInUiThread(DeleteCommentTaskEndAction(
			thisTaskScope,
			task
		))
	}

}
