package ic.design.task.cache.executor

import ic.ifaces.executor.Executor
import ic.util.cache.Cache
import ic.util.load.LoadMode

/**
 * The input of a job whose output is kept in cache under the job's own input.
 */
class CacheExecutorJobInput<Input, out Output> (
	val cache: Cache<Input, Output>,
	val loadMode: LoadMode,
	val taskExecutor: Executor,
	val callbackExecutor: Executor,
	val input: Input
)
