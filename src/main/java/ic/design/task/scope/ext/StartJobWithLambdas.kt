package ic.design.task.scope.ext

import ic.design.task.Task
import ic.design.task.callback.BaseJobCallback
import ic.design.task.failure.progress.JobWithFailureAndProgress
import ic.design.task.scope.TaskScope

/**
 * Starts job with input in this scope and registers the task it returns, then unregisters it on
 * finish. Only the output reaches the caller, through onSuccess.
 */
fun <Input, Output> TaskScope.startJob (

	job : JobWithFailureAndProgress<Input, Output, Nothing?, Nothing?>,

	input : Input,

	onSuccess : (output: Output) -> Unit

) {

	var task : Task? = null

	task = job.start(input, object : BaseJobCallback<Output>() {

		override fun onSuccess(output: Output) {
			onSuccess(output)
		}

		override fun onFinish() {
			task?.let { this@startJob.notifyTaskFinished(it) }
		}

	})

	// Registered only after start returns, because task is assigned only then.
	task?.let { this.notifyTaskStarted(it) }

}
