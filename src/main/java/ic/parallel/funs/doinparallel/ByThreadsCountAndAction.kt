package ic.parallel.funs.doinparallel

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.base.annotations.Blocking
import ic.parallel.beam.doInBeamBlocking

/**
 * Runs operations in parallel in multiple threads.
 *
 * [threadsCount] explicitly specifies the number of used threads.
 *
 * If only one thread is allowed, the operation is executed in the current thread.
 * */
@Blocking
fun doInParallel (threadsCount: Int, action: (index: Int) -> Unit) {
    if (tier != Tier.Production) {
        // Negative counts are rejected only outside production. In production they match no branch
        // below and nothing runs.
        if (threadsCount < 0) throw AssertionError(null)
    }
    val actualThreadsCount = threadsCount.toLong()
    when {
        actualThreadsCount == 0L -> Unit
        actualThreadsCount == 1L -> {
            action(0)
        }
        actualThreadsCount > 0L -> {
            // The failure passed to onFail is kept and rethrown once doInBeamBlocking returns.
            var throwable: Throwable? = null
            doInBeamBlocking(
                beamSize = threadsCount,
                threadsCount = actualThreadsCount,
                breakOnFail = true,
                onFail = { exception ->
                    throwable = exception
                }
            ) { index ->
                action(index)
            }
            if (throwable != null) throw throwable!!
        }
    }
}
