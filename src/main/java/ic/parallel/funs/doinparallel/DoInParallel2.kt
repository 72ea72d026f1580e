package ic.parallel.funs.doinparallel

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.base.throwables.NotNeededException
import ic.parallel.thread.Thread
import ic.parallel.thread.impl.StopThread

/**
 * Executes both actions in parallel: action2 in a new thread, action1 in the current one.
 * If StopThread is thrown in action1, the other thread is stopped and StopThread is thrown.
 * Throws any exception that been thrown in actions.
 * */
inline fun <Result1, Result2> doInParallel (
    action1: () -> Result1,
    crossinline action2: () -> Result2
): Pair<Result1, Result2> {
    var result2: Result2? = null
    var isResult2Loaded = false
    var thrownException: Exception? = null
    // Both threads write thrownException, so when both actions fail only one of their exceptions
    // is rethrown.
    val thread = object : Thread() {
        override fun toDoInBackground() {
            try {
                result2 = action2()
                isResult2Loaded = true
            } catch (e: Exception) {
                thrownException = e
            }
        }
    }
    try {
        thread.startBlockingOrThrowNotNeeded()
    } catch (e: NotNeededException) {
        throw RuntimeException("Service is already started")
    }
    var result1: Result1? = null
    var result1successfullyLoaded = false
    try {
        result1 = action1()
        result1successfullyLoaded = true
    } catch (e: Exception) {
        thrownException = e
    } catch (e: StopThread) {
        // NotNeeded means the other thread has already finished, so there is nothing to stop.
        try {
            thread.stopNonBlockingOrThrowNotNeeded()
        } catch (_: NotNeededException) {}
        thread.waitFor()
        throw StopThread
    }
    // Wait before reading result2 and thrownException, which the other thread writes.
    thread.waitFor()
    if (thrownException != null) throw thrownException!!
    if (tier != Tier.Production) {
        if (!(result1successfullyLoaded && isResult2Loaded)) throw AssertionError(null)
    }
    // A cast is used instead of !! because Result1 or Result2 may be nullable types.
    @Suppress("UNCHECKED_CAST")
    return Pair(result1 as Result1, result2 as Result2)
}
