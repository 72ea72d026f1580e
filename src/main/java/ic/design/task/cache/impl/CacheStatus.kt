/*
 * Per-key shared state for cache-first loading: the running job and the callbacks waiting on it,
 * guarded by the object's mutex.
 */
package ic.design.task.cache.impl

import ic.design.task.Task
import ic.design.task.callback.failure.callback.JobCallbackWithFailureAndProgress
import ic.ifaces.mutable.Mutable
import ic.parallel.mutex.Mutex
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet

class CacheStatus <Output, Failure, Progress> : Mutable {

	/**
	 * Null when no load is running for this key.
	 */
	var currentTask: Task? = null

	override val mutex = Mutex()

	val callbacks: EditableSet<JobCallbackWithFailureAndProgress<in Output, in Failure, Progress>> = DefaultEditableSet()

	override fun toString() = "CacheStatus { currentTask: $currentTask, callbacks: $callbacks }"

}
