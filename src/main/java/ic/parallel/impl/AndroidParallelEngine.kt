package ic.parallel.impl

import android.os.Handler
import android.os.Looper
import ic.base.throwables.NotNeededException
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.executor.Executor
import ic.ifaces.stoppable.Stoppable

/**
 * JVM threads and mutexes; the UI thread is Android's main looper.
 */
internal object AndroidParallelEngine : JvmParallelEngine() {

	private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

	override fun doInUiThread(action: Action): Cancelable {
		val runnable = Runnable { action.run() }
		mainHandler.post(runnable)
		return object : Cancelable {
			override fun cancel() = mainHandler.removeCallbacks(runnable)
		}
	}

	override val defaultCallbackExecutor: Executor = object : Executor {
		override fun execute(action: Action): Stoppable {
			var isDone = false
			val posted = doInUiThread(Action {
				isDone = true
				action.run()
			})
			return object : Stoppable {
				override fun stopNonBlockingOrThrowNotNeeded() {
					if (isDone) throw NotNeededException
					posted.cancel()
					isDone = true
				}
				override fun waitFor() {
					while (!isDone) sleep(16)
				}
			}
		}
	}

}
