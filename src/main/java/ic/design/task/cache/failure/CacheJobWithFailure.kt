package ic.design.task.cache.failure

import ic.design.task.Task
import ic.design.task.cache.executor.CacheExecutorJobInput
import ic.design.task.cache.impl.CacheStatus
import ic.design.task.cache.impl.startWithCacheFirst
import ic.design.task.callback.failure.callback.JobCallbackWithFailureAndProgress
import ic.design.task.executor.ExecutorJobInput
import ic.design.task.failure.progress.JobWithFailureAndProgress
import ic.parallel.mutex.Mutex
import ic.struct.map.editable.default_.DefaultEditableMap
import ic.util.load.LoadMode

/**
 * Puts a cache before an executor job: a cached output that is fresh enough is given at once,
 * else the job runs once for all callers that ask for the same input meanwhile, and its output is
 * kept.
 */
class CacheJobWithFailure<Input, Output, Failure> (
	private val job: JobWithFailureAndProgress<ExecutorJobInput<Input>, Output, Failure, Unit>
) : JobWithFailureAndProgress<CacheExecutorJobInput<Input, Output>, Output, Failure, Unit> {

	private val mutex = Mutex()

	private val cacheStatuses = DefaultEditableMap<Input, CacheStatus<Output, Failure, Unit>>()

	override fun start (
		input: CacheExecutorJobInput<Input, Output>,
		callback: JobCallbackWithFailureAndProgress<Output, Failure, Unit>
	): Task {
		val jobInput = ExecutorJobInput(input.taskExecutor, input.callbackExecutor, input.input)
		return when (val loadMode = input.loadMode) {
			is LoadMode.CacheFirst -> {
				// The statuses map is shared by all callers of this job.
				mutex.seize()
				try {
					startWithCacheFirst(
						job = job,
						cache = input.cache,
						cacheStatuses = cacheStatuses,
						input = jobInput,
						loadMode = loadMode,
						callback = callback,
						cacheKey = input.input
					) ?: Task {}
				} finally {
					mutex.release()
				}
			}
		}
	}

}
