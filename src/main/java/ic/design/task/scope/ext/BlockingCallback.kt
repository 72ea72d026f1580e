package ic.design.task.scope.ext

import ic.base.annotations.Blocking
import ic.design.task.scope.TaskScope
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import ic.parallel.funs.doInUiThread
import ic.parallel.funs.sleep
import ic.parallel.funs.blocking.BlockingScope
import ic.parallel.thread.funs.stopThread
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Выполняет action в UI-потоке и блокирует текущий поток, пока выполнение не завершится.
 * После успешного выполнения возвращает результат. Если в выполнении произошла ошибка, выбрасывает её.
 */
@Blocking
fun <Result> TaskScope.blockingCallback(action: () -> Result) : Result {

	var isExecutionFinished = false

	var returnValue : Result? = null

	var threw : Throwable? = null

	val monitor = Any()

	object:
		BlockingScope<Result>

	{

		init {

			if (this@blockingCallback.isOpen) {

				// Makes the UI action wait until the task is registered, so notifyTaskFinished
				// never runs before notifyTaskStarted.
				val isNotified = AtomicBoolean(false)

				// Lets the action refer to the handle that doInUiThread returns.
				lateinit var task : Cancelable

				task = doInUiThread(Action {

					while (!isNotified.get()) {
						sleep(64)
					}

					this@blockingCallback.notifyTaskFinished(task)

					try {

						if (!this@blockingCallback.isOpen) stopThread
						notifyReturn(action())

					} catch (throwable: Throwable) {

						// Any throwable from action, or the stop of a scope closed meanwhile, is
						// stored and rethrown on the waiting thread.
						notifyThrow(throwable)

					}

				})

				this@blockingCallback.notifyTaskStarted(task)

				isNotified.set(true)

			} else {

				stopThread

			}

		}

		override fun notifyReturn(result: Result) {

			synchronized(monitor) {

				returnValue = result

				isExecutionFinished = true

			}

		}

		override fun notifyThrow(throwable: Throwable) {

			synchronized(monitor) {

				threw = throwable

				isExecutionFinished = true

			}

		}

	}

	// Polls every 64 ms until notifyReturn or notifyThrow sets the flag.
	while (!synchronized(monitor) { isExecutionFinished }) {
		sleep(64)
	}

	if (threw != null) throw threw!!

	// The cast is unchecked because Result may itself be nullable.
	@Suppress("UNCHECKED_CAST")
	return returnValue as Result

}
