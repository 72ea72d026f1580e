package ic.design.task.callback

import ic.design.task.callback.failure.BaseJobCallbackWithFailure

/**
 * A callback for jobs that have no failures of their own: only success and finish matter.
 */
abstract class BaseJobCallback<in Output> : BaseJobCallbackWithFailure<Output, Any?>() {

	override fun onFailure (failure: Any?) {}

}
