package ic.parallel.beam

import ic.base.annotations.Blocking
import ic.base.escape.skip.Skip
import ic.parallel.beam.impl.BeamThread
import ic.parallel.mutex.Mutex
import ic.parallel.thread.impl.StopThread

/**
 * Runs action for each index in 0 until beamSize on up to threadsCount threads and waits for all.
 * A throwable of an action goes to onFail; with breakOnFail the other threads are stopped and no
 * further index is started.
 */
@Blocking
fun doInBeamBlocking (
	beamSize: Int,
	threadsCount: Long,
	breakOnFail: Boolean,
	onFail: (Throwable) -> Unit,
	action: (index: Int) -> Unit
) {
	val failMutex = Mutex()
	val beam = object : Beam() {
		override val maxActionsCount get() = beamSize.toLong()
		override val maxThreadsCount get() = threadsCount.toInt()
		override fun BeamThread.toDoInParallel(actionIndex: Long) {
			try {
				action(actionIndex.toInt())
			} catch (stop: StopThread) {
				throw stop
			} catch (throwable: Throwable) {
				failMutex.seize()
				try {
					onFail(throwable)
				} finally {
					failMutex.release()
				}
				if (breakOnFail) {
					stopOtherThreadsInBeamNonBlocking()
					throw Skip
				}
			}
		}
	}
	beam.startBlockingOrThrowNotNeeded()
	beam.waitFor()
}
