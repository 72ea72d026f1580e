/*
 * Posted to the UI thread when the delete thread ends with a throwable; it reports the delete task
 * finished to the controller's scope.
 */
package weltaria.pma.ui.articles.article.comments.c.impl

import ic.design.task.Task
import ic.design.task.scope.TaskScope
import ic.ifaces.action.Action

internal class DeleteCommentTaskFailedEndAction(
	private val taskScope: TaskScope,
	private val task: () -> Task
) : Action {

	override fun run() {
		taskScope.notifyTaskFinished(task())
	}

}
