package ic.design.task.executor

import ic.design.task.callback.progress.ProgressCallback
import ic.ifaces.action.Action
import ic.ifaces.executor.Executor
import ic.parallel.mutex.Mutex
import kotlin.jvm.internal.Ref

/**
 * Runs run on the task executor, then passes its result (onSuccess) or throwable (onThrown),
 * followed by onFinish, to the callback executor; nothing is passed once the task is cancelled.
 */
class ExecutorTaskAction<Result> (
	val taskCallback: ProgressCallback<Nothing?>,
	private val callbackExecutor: Executor,
	private val mutex: Mutex,
	private val cancels: Ref.BooleanRef,
	private val finished: Ref.BooleanRef,
	private val onFinish: () -> Unit,
	private val onThrown: (Throwable) -> Unit,
	private val onSuccess: (Result) -> Unit,
	private val run: () -> Result
) : Action {

	private inline fun callBack (crossinline action: () -> Unit) {
		callbackExecutor.execute(Action {
			mutex.seize()
			try {
				if (!cancels.element) {
					finished.element = true
					action()
					onFinish()
				}
			} finally {
				mutex.release()
			}
		})
	}

	override fun run() {
		val result = try {
			run.invoke()
		} catch (thrown: Throwable) {
			callBack { onThrown(thrown) }
			return
		}
		callBack { onSuccess(result) }
	}

}
