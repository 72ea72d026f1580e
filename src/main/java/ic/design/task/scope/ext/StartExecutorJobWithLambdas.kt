package ic.design.task.scope.ext

import ic.design.task.Task
import ic.design.task.callback.BaseJobCallback
import ic.design.task.executor.ExecutorJobInput
import ic.design.task.failure.progress.JobWithFailureAndProgress
import ic.design.task.scope.TaskScope
import ic.ifaces.executor.Executor

/**
 * Starts job with an ExecutorJobInput built from both executors and input, and registers the
 * returned task with taskScope. When the job finishes, it unregisters the task and then calls
 * onFinish; onSuccess receives the output.
 */
fun <Input, Output> startExecutorJob (

	taskScope : TaskScope,

	job :
		JobWithFailureAndProgress <
			ExecutorJobInput<Input>,
			Output,
			Nothing?,
			Nothing?
		>,

	input : Input,

	executor : Executor,

	callbackExecutor : Executor,

	onFinish : () -> Unit,

	onSuccess : (output: Output) -> Unit

) {

	var task : Task? = null

	task = job.start(ExecutorJobInput(executor, callbackExecutor, input), object : BaseJobCallback<Output>() {

		override fun onSuccess(output: Output) {
			onSuccess(output)
		}

		override fun onFinish() {
			// task stays null until job.start returns, so a finish reported before then does not
			// unregister anything.
			task?.let { taskScope.notifyTaskFinished(it) }
			onFinish()
		}

	})

	task?.let { taskScope.notifyTaskStarted(it) }

}
