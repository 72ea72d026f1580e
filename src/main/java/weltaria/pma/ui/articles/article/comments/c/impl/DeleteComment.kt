/*
 * Hides a comment at once by removing it from newComments, adding its id to removedCommentsIds and
 * re-rendering. For a non-negative id it also starts a background delete and registers a
 * cancelable task for it.
 */
package weltaria.pma.ui.articles.article.comments.c.impl

import ic.base.throwables.NotExistsException
import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import weltaria.pma.ui.articles.article.comments.c.ArticleCommentsC

internal fun ArticleCommentsC.deleteComment(
	commentId: Long
) {
	try {
		val length = newComments.length
		var index = 0L
		while (true) {
			// Reaching the end without a match throws NotExistsException, which the catch below
			// swallows, so an id absent from newComments is not an error.
			if (index >= length) throw NotExistsException
			if (newComments.get(index).id == commentId) {
				newComments.remove(index)
				break
			}
			index++
		}
	} catch (e: NotExistsException) {}
	removedCommentsIds.addIfNotExists(commentId)
	applyLoadedState()
	// Negative ids get no server request; they stop here after the local removal.
	if (commentId < 0) return
	val addressId = state.addressId
	val articleId = state.articleId
	val scope: TaskScope = this
	lateinit var task: Task
	val closeableScope = CloseableTaskScope()
	val thread = DeleteCommentBackgroundThread(
		closeableScope = closeableScope,
		thisTaskScope = scope,
		task = { task },
		commentsC = this,
		articleId = articleId,
		commentId = commentId,
		addressId = addressId
	)
	try {
		thread.startBlockingOrThrowNotNeeded()
	} catch (e: NotNeededException) {
		throw RuntimeException("Service is already started")
	}
	val startedTask = object : Task {
		override fun cancel() {
			try {
				thread.stopNonBlockingOrThrowNotNeeded()
			} catch (e: NotNeededException) {}
			closeableScope.close()
		}
	}
	scope.notifyTaskStarted(startedTask)
	task = startedTask
}
