/*
 * Fixes the progress type to Any? and disables progress for subclasses that report only outcomes.
 */
package ic.design.task.callback.failure

import ic.design.task.callback.failure.callback.BaseJobCallbackWithFailureAndProgress

/**
 * A callback that takes no progress.
 */
abstract class BaseJobCallbackWithFailure<in Output, in Failure>
	: BaseJobCallbackWithFailureAndProgress<Output, Failure, Any?>()
{

	/**
	 * False makes notifyProgress skip onProgress, so the empty override is never reached.
	 */
	override val isProgressEnabled get() = false

	override fun onProgress (progress: Any?) {}

}
