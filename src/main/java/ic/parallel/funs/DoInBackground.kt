package ic.parallel.funs

import ic.ifaces.action.Action
import ic.ifaces.executor.defaultTaskExecutor
import ic.ifaces.stoppable.Stoppable

/**
 * Runs the action in a background thread and returns at once.
 */
inline fun doInBackground (crossinline action: () -> Unit): Stoppable =
	defaultTaskExecutor.execute(Action { action() })
