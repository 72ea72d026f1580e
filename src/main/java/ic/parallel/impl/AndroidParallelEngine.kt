/*
 * Posts actions to Android's main looper and builds the default callback executor on top of that.
 * The executor marks an action done in finally, so an action that throws still releases waiters.
 * Its Stoppable cancels a post that has not run yet.
 */
package ic.parallel.impl

import android.os.Handler
import android.os.Looper
import ic.base.throwables.NotNeededException
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.executor.Executor
import ic.ifaces.stoppable.Stoppable
import java.util.concurrent.atomic.AtomicBoolean

/**
 * JVM threads and mutexes; the UI thread is Android's main looper.
 */
internal object AndroidParallelEngine : JvmParallelEngine() {

	private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

	override fun doInUiThread(action: Action): Cancelable {
		val runnable = Runnable { action.run() }
		mainHandler.post(runnable)
		return object : Cancelable {
			// Removes only a post that has not run yet; an action already running carries on.
			override fun cancel() = mainHandler.removeCallbacks(runnable)
		}
	}

	override val defaultCallbackExecutor: Executor = object : Executor {
		override fun execute(action: Action): Stoppable {
			val isDone = AtomicBoolean(false)
			val posted = doInUiThread(Action {
				try {
					action.run()
				} finally {
					isDone.set(true)
				}
			})
			return object : Stoppable {
				override fun stopNonBlockingOrThrowNotNeeded() {
					// Once the action has run or been cancelled, stopping is not needed.
					if (isDone.get()) throw NotNeededException
					posted.cancel()
					isDone.set(true)
				}
				override fun waitFor() {
					// Polls every 16 ms; it must not be called on the UI thread while the action
					// is pending, since the action needs that thread to run.
					while (!isDone.get()) sleep(16)
				}
			}
		}
	}

}
