package ic.design.task.executor.progress

import ic.design.task.Task
import ic.ifaces.stoppable.Stoppable
import ic.parallel.mutex.Mutex
import kotlin.jvm.internal.Ref

/**
 * Cancelling marks the task cancelled under the mutex its callbacks take, so no callback runs
 * after cancel returns, and asks the running action to stop.
 */
class ExecutorTaskWithProgress (
	private val mutex: Mutex,
	private val cancels: Ref.BooleanRef,
	private val stoppable: Stoppable
) : Task {

	override fun cancel() {
		mutex.seize()
		try {
			if (cancels.element) return
			cancels.element = true
		} finally {
			mutex.release()
		}
		stoppable.stopNonBlocking()
	}

}
