package ic.design.task.callback.failure.callback

import ic.design.task.callback.progress.ProgressCallback

/**
 * Receives how a job ends: a success or a failure, each followed by onFinish; and its progress
 * meanwhile. The job calls the notify methods, the receiver overrides the on methods.
 */
interface JobCallbackWithFailureAndProgress<in Output, in Failure, in Progress> : ProgressCallback<Progress> {

	fun onSuccess (output: Output)

	fun onFailure (failure: Failure)

	fun onFinish() {}

	fun notifySuccess (output: Output) {
		onSuccess(output)
		onFinish()
	}

	fun notifyFailure (failure: Failure) {
		onFailure(failure)
		onFinish()
	}

}
