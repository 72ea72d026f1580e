package ic.design.task.executor

import ic.design.task.callback.progress.BaseProgressCallback
import ic.ifaces.executor.Executor
import ic.parallel.mutex.Mutex
import kotlin.jvm.internal.Ref

/**
 * Progress of an executor task. Such tasks carry no progress data, so progress is disabled and a
 * progress that is notified anyway is dropped.
 */
@Suppress("unused")
class ExecutorProgressCallback (
	private val executor: Executor,
	private val mutex: Mutex,
	private val cancels: Ref.BooleanRef
) : BaseProgressCallback<Nothing?>() {

	override val isProgressEnabled get() = false

	override fun onProgress (progress: Nothing?) {}

}
