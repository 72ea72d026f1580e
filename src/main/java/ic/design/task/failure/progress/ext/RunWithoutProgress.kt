/*
 * Runs a job with failure and progress synchronously. It starts the job with a callback that
 * records the outcome and polls until one arrives. It then returns the output, or passes the
 * failure through onFailure, which throws by default. Progress reports are ignored.
 */
package ic.design.task.failure.progress.ext

import ic.base.throwables.InconsistentDataException
import ic.design.task.callback.failure.callback.JobCallbackWithFailureAndProgress
import ic.design.task.failure.progress.JobWithFailureAndProgress
import ic.parallel.funs.sleep

inline fun <Input, Output, Failure, Progress>
		JobWithFailureAndProgress<Input, Output, Failure, Progress
>.run (

	input: Input,

	onFailure: (Failure) -> Output = { failure : Failure ->

		throw InconsistentDataException.Error("failure: $failure")

	}

) : Output {

	// The callback writes this and the loop below reads it; it stays InProgress until onSuccess or
	// onFailure fires.
	var taskStatus : TaskStatus<Output, Failure> = TaskStatus.InProgress

	start(
		input = input,
		callback = object : JobCallbackWithFailureAndProgress<Output, Failure, Progress> {

			override fun onSuccess (output: Output) {
				taskStatus = TaskStatus.Success(output)
			}

			override fun onFailure (failure: Failure) {
				taskStatus = TaskStatus.Failure(failure)
			}

			override fun onProgress (progress: Progress) {}

		}
	)

	// Blocks the calling thread, checking again after each 64-unit sleep.
	while (taskStatus is TaskStatus.InProgress) {
		sleep(64)
	}

	// Copied into a val so the when branches test and cast one value.
	val finalTaskStatus = taskStatus

	return when (finalTaskStatus) {
		is TaskStatus.Success -> (finalTaskStatus as TaskStatus.Success<Output>).output
		is TaskStatus.Failure -> onFailure((finalTaskStatus as TaskStatus.Failure<Failure>).failure)
		else -> throw InconsistentDataException.Error("finalTaskStatus: $finalTaskStatus")
	}

}
