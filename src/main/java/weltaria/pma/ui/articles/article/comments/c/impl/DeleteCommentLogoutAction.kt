/*
 * Polls every 64 ms until the background thread has registered this action with the scope, then
 * reports it finished, and logs out and goes to authorization if the scope is still open.
 */
package weltaria.pma.ui.articles.article.comments.c.impl

import ic.design.task.scope.TaskScope
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.sleep
import weltaria.pma.ui.articles.article.comments.c.ArticleCommentsC

internal class DeleteCommentLogoutAction(
	private val scope: TaskScope,
	private val task: () -> Cancelable,
	private val isNotified: () -> Boolean,
	private val commentsC: ArticleCommentsC
) : Action {

	override fun run() {
		while (!isNotified()) sleep(64)
		scope.notifyTaskFinished(task())
		if (scope.isOpen) {
			commentsC.environment.logoutAndGoToAuth()
		}
	}

}
