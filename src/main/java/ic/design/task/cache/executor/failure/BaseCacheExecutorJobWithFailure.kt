/*
 * Lets a subclass supply only run and getFailure to get a cached job. start hands the input to one
 * CacheJobWithFailure, which wraps an executor job that forwards to those two methods.
 */
package ic.design.task.cache.executor.failure

import ic.design.task.cache.executor.CacheExecutorJobInput
import ic.design.task.cache.failure.CacheJobWithFailure
import ic.design.task.callback.failure.callback.JobCallbackWithFailureAndProgress
import ic.design.task.executor.failure.BaseExecutorJobWithFailure
import ic.design.task.failure.progress.JobWithFailureAndProgress

/**
 * An executor job (run, getFailure) behind a cache, see [CacheJobWithFailure].
 */
abstract class BaseCacheExecutorJobWithFailure<Input, Output, Failure>
	: JobWithFailureAndProgress<CacheExecutorJobInput<Input, Output>, Output, Failure, Unit>
{

	abstract fun run (input: Input): Output

	abstract fun getFailure (throwable: Throwable): Failure

	/**
	 * The failure that stands for a run that took too long.
	 */
	abstract fun getFailureByTimeout(): Failure

	/**
	 * Built lazily on the first start and then kept, so all starts on this object share the one
	 * mutex and status map of CacheJobWithFailure.
	 */
	private val cacheJob by lazy {
		CacheJobWithFailure(
			object : BaseExecutorJobWithFailure<Input, Output, Failure>() {
				override fun run (input: Input) = this@BaseCacheExecutorJobWithFailure.run(input)
				override fun getFailure (throwable: Throwable) = this@BaseCacheExecutorJobWithFailure.getFailure(throwable)
			}
		)
	}

	override fun start (
		input: CacheExecutorJobInput<Input, Output>,
		callback: JobCallbackWithFailureAndProgress<Output, Failure, Unit>
	) = cacheJob.start(input, callback)

}
