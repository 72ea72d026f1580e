/*
 * Handles failures that are neither authorization nor I/O errors. After registration it reports
 * itself finished; if the scope is still open, it restores the comment, re-renders and shows a
 * server error toast.
 */
package weltaria.pma.ui.articles.article.comments.c.impl

import ic.design.task.scope.TaskScope
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.sleep
import weltaria.pma.ui.articles.article.comments.c.ArticleCommentsC

internal class DeleteCommentServerErrorAction(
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
			commentsC.subject.showServerErrorToast()
		}
	}

}
