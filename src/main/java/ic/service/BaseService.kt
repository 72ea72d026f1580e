/*
 * A base for services that checks each state change through abstract hooks under stateMutex. The
 * actual stopping and waiting run after the lock is released. A stop first runs its hook under the
 * lock and then calls implementStopNonBlocking. waitFor counts waiting threads around
 * implementWaitFor.
 */
package ic.service

import ic.base.annotations.Blocking
import ic.base.annotations.ToOverride
import ic.base.escape.breakable.Breakable
import ic.base.throwables.NotNeededException
import ic.design.task.scope.BaseTaskScope
import ic.parallel.funs.sleep
import ic.parallel.mutex.Mutex
import ic.parallel.mutex.Synchronized
import ic.service.impl.Scheduled

abstract class BaseService (val isReusable: Boolean) : BaseTaskScope(), Service {

    /**
     * Threads blocked in waitFor; incremented and decremented under stateMutex.
     */
    internal var waitingThreadsCount = 0

    @Synchronized
    protected open fun onStarted() {}

    @Synchronized
    protected open fun onStopping() {}

    protected open fun onFinished() {}

    @Synchronized
    internal abstract fun onStartWaitingOrThrowNotNeeded()

    @Breakable
    @Synchronized
    internal abstract fun onStopNonBlockingOrThrow()

    protected abstract fun notifyFinished()

    protected abstract fun implementStopNonBlocking()

    @Synchronized
    internal fun callOnStarted() { onStarted() }
    @Synchronized
    internal fun callOnStopping() { onStopping() }
    internal fun callImplementStopNonBlocking() { implementStopNonBlocking() }

    internal val stateMutex = Mutex()

    override fun stopNonBlockingOrThrowNotNeeded() {
        try {
            stateMutex.seize()
            try {
                // If this throws, implementStopNonBlocking is skipped, though the finally still
                // releases the lock. A Scheduled throwable is caught below and ends the call
                // quietly.
                onStopNonBlockingOrThrow()
            } finally {
                stateMutex.release()
            }
            implementStopNonBlocking()
        } catch (scheduled: Scheduled) {
            /* Is OK */
        }
    }

    override fun waitFor() {
        stateMutex.seize()
        try {
            try {
                onStartWaitingOrThrowNotNeeded()
            } catch (e: NotNeededException) {
                // NotNeededException means there is nothing to wait for, so the count stays
                // unchanged and the call returns at once.
                return
            }
            waitingThreadsCount++
        } finally {
            stateMutex.release()
        }
        try {
            // Runs without stateMutex held, so other threads can change the state and end the
            // wait.
            implementWaitFor()
        } finally {
            stateMutex.seize()
            waitingThreadsCount--
            stateMutex.release()
        }
    }

    @Blocking
    @ToOverride
    protected open fun implementWaitFor () {

        // By default this polls isWorking and sleeps 64 between checks.
        while (isWorking) sleep(64)
    }
}
