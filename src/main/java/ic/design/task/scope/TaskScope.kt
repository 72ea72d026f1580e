package ic.design.task.scope

import ic.ifaces.cancelable.Cancelable
import ic.ifaces.lifecycle.hasopenstate.HasIsOpenState

/**
 * Keeps the tasks started on its behalf, so that they are cancelled together; nothing is posted
 * to a scope that is not open.
 */
interface TaskScope : HasIsOpenState {

	fun notifyTaskStarted (task: Cancelable)

	fun notifyTaskFinished (task: Cancelable)

	fun cancelTasks()

}
