package ic.design.task.scope.ext

import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.design.task.scope.TaskScope
import ic.parallel.thread.Thread

/**
 * Runs the action in a new thread as a task of this scope. The action's receiver is a scope of its
 * own, closed (and the thread stopped) when this scope cancels its tasks, so what it posts to the
 * UI thread through it is dropped then.
 */
fun TaskScope.doInBackground (action: TaskScope.() -> Unit) {
	val outerScope = this
	val innerScope = CloseableTaskScope()
	lateinit var task: Task
	val thread = object : Thread() {
		override fun toDoInBackground() {
			try {
				innerScope.action()
			} finally {
				outerScope.notifyTaskFinished(task)
			}
		}
	}
	task = object : Task {
		override fun cancel() {
			thread.stopNonBlocking()
			innerScope.close()
		}
	}
	notifyTaskStarted(task)
	try {
		thread.startBlockingOrThrowNotNeeded()
	} catch (e: NotNeededException) {
		throw RuntimeException("Service is already started")
	}
}
