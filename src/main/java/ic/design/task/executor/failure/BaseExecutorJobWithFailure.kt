package ic.design.task.executor.failure

import ic.design.task.Task
import ic.design.task.callback.failure.callback.JobCallbackWithFailureAndProgress
import ic.design.task.executor.ExecutorJobInput
import ic.design.task.failure.progress.JobWithFailureAndProgress

/**
 * A job that runs blocking code on the input's task executor. A throwable of run becomes the
 * failure that getFailure gives (getFailure rethrows what it doesn't map).
 */
abstract class BaseExecutorJobWithFailure<Input, Output, Failure>
	: JobWithFailureAndProgress<ExecutorJobInput<Input>, Output, Failure, Unit>
{

	abstract fun run (input: Input): Output

	abstract fun getFailure (throwable: Throwable): Failure

	override fun start (
		input: ExecutorJobInput<Input>,
		callback: JobCallbackWithFailureAndProgress<Output, Failure, Unit>
	): Task {
		@Suppress("DEPRECATION")
		return Task(
			executor = input.taskExecutor,
			callbackExecutor = input.callbackExecutor,
			run = { run(input.jobInput) },
			onThrown = { throwable -> callback.notifyFailure(getFailure(throwable)) },
			onSuccess = { output -> callback.notifySuccess(output) }
		) ?: Task {}
	}

}
