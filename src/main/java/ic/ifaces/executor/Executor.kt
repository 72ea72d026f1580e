package ic.ifaces.executor

import ic.ifaces.action.Action
import ic.ifaces.stoppable.Stoppable

/**
 * Runs actions somewhere: in a new thread, in the UI thread...
 */
interface Executor {

	/**
	 * Starts the action and returns at once; the result stops it.
	 */
	fun execute(action: Action): Stoppable

}
