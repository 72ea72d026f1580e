package ic.design.task.executor

import ic.ifaces.executor.Executor

/**
 * A job's own input with where it runs (taskExecutor) and where its callback is called
 * (callbackExecutor).
 */
class ExecutorJobInput<out JobInput> (
	val taskExecutor: Executor,
	val callbackExecutor: Executor,
	val jobInput: JobInput
)
