package ic.design.task.failure.progress

import ic.design.task.Task
import ic.design.task.callback.failure.callback.JobCallbackWithFailureAndProgress

/**
 * Work that is started with an input and reports its output, its failure or its progress to the
 * callback; the returned task cancels it.
 */
interface JobWithFailureAndProgress<in Input, out Output, out Failure, out Progress> {

	fun start (input: Input, callback: JobCallbackWithFailureAndProgress<Output, Failure, Progress>): Task

}
