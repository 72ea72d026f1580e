/*
 * Posted to the UI thread after a delete completes; it reports the controller's delete task
 * finished to its scope.
 */
package weltaria.pma.ui.articles.article.comments.c.impl

import ic.design.task.Task
import ic.design.task.scope.TaskScope
import ic.ifaces.action.Action

internal class DeleteCommentTaskEndAction(
	private val taskScope: TaskScope,
	private val task: () -> Task
) : Action {

	override fun run() {
		taskScope.notifyTaskFinished(task())
	}

}
