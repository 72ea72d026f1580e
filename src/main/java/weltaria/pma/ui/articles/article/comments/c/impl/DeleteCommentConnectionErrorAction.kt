/*
 * On the UI thread, waits until the background thread has registered this action and then reports
 * it finished. If the scope is still open, it un-hides the comment, re-renders and shows a
 * connection error toast.
 */
package weltaria.pma.ui.articles.article.comments.c.impl

import ic.design.task.scope.TaskScope
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.sleep
import weltaria.pma.ui.articles.article.comments.c.ArticleCommentsC

internal class DeleteCommentConnectionErrorAction(
	private val scope: TaskScope,
	private val task: () -> Cancelable,
	private val isNotified: () -> Boolean,
	private val commentsC: ArticleCommentsC,
	private val commentId: Long
) : Action {

	override fun run() {
		while (!isNotified()) sleep(64)
		scope.notifyTaskFinished(task())
		if (scope.isOpen) {
			commentsC.removedCommentsIds.removeIfExists(commentId)
			commentsC.applyLoadedState()
			commentsC.subject.showConnectionErrorToast()
		}
	}

}
