/*
 * Abstract base implementing the job callback interface, adding no members of its own.
 */
package ic.design.task.callback.failure.callback

abstract class BaseJobCallbackWithFailureAndProgress<in Output, in Failure, in Progress>
	: JobCallbackWithFailureAndProgress<Output, Failure, Progress>
