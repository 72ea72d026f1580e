/*
 * Executes each action on its own freshly started thread and returns that thread, so the caller
 * can stop it.
 */
package ic.ifaces.executor

import ic.base.throwables.NotNeededException
import ic.ifaces.action.Action
import ic.ifaces.stoppable.Stoppable
import ic.parallel.thread.Thread

/**
 * Runs each action in a new thread of its own.
 */
object BackgroundExecutor : Executor {

	override fun execute(action: Action): Stoppable {
		val thread = object : Thread() {
			override fun toDoInBackground() {
				action.run()
			}
		}
		try {
			thread.startBlockingOrThrowNotNeeded()
		} catch (e: NotNeededException) {
			throw RuntimeException("Service is already started")
		}
		return thread
	}

}
