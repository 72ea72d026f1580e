/*
 * Tracks the cancelable tasks running in a scope, with every access guarded by one mutex. Tasks
 * are added when they start and removed when they finish. cancelTasks cancels them all at once and
 * then clears the set.
 */
package ic.design.task.scope

import ic.ifaces.cancelable.Cancelable
import ic.parallel.mutex.Mutex
import ic.struct.collection.ext.copy.copyToList
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet

abstract class BaseTaskScope : TaskScope {

	private val mutex = Mutex()

	private val tasks : EditableSet<Cancelable> = DefaultEditableSet()

	final override fun notifyTaskStarted (task: Cancelable) {
		mutex.seize()
		try {
			// Adding a task that is already present, or removing one that is absent, changes
			// nothing.
			tasks.addIfNotExists(task)
		} finally {
			mutex.release()
		}
	}

	final override fun notifyTaskFinished (task: Cancelable) {
		mutex.seize()
		try {
			tasks.removeIfExists(task)
		} finally {
			mutex.release()
		}
	}

	final override fun cancelTasks() {
		mutex.seize()
		try {
			// Cancel over a copy, since canceling may change the set
			val tasksCopy = tasks.copyToList
			val length = tasksCopy.length
			for (index in 0L until length) {
				tasksCopy.get(index).cancel()
			}
			// Cleared after canceling, so later notifyTaskFinished calls for these tasks find
			// nothing to remove.
			tasks.empty()
		} finally {
			mutex.release()
		}
	}

}
