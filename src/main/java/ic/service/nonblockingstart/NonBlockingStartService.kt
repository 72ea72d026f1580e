/*
 * Base for services whose start is begun within one call made under stateMutex, with the end of
 * the work reported later through notifyFinished. A start moves ReadyToStart to Starting and calls
 * the subclass's implementStartNonBlocking. It then promotes the service to Running or, if the
 * work already finished during that call, resets it according to isReusable. A stop moves Running
 * to Stopping. A non-blocking start during Stopping queues a restart, which notifyFinished carries
 * out instead of finishing. The start, stop and finish methods change state only while holding
 * stateMutex.
 */
package ic.service.nonblockingstart

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.base.throwables.NotNeededException
import ic.parallel.mutex.Synchronized
import ic.service.BaseService
import ic.service.impl.isWaitingForStop
import ic.service.impl.throwCantWait
import ic.service.impl.throwNotReusable
import ic.service.impl.throwWaitingForStop
import ic.service.impl.throwWrongStateRuntime
import ic.service.nonblockingstart.impl.State

abstract class NonBlockingStartService (isReusable: Boolean): BaseService(isReusable) {

    /**
     * Written in this class only under stateMutex, but isOpen and isWorking read it without the
     * lock.
     */
    internal var state: State = State.ReadyToStart

    final override val isOpen get() = state.isOpen
    final override val isWorking get() = state.isWorking


    /**
     * Behaves like startNonBlockingOrThrowNotNeeded, except that it refuses the Stopping states
     * instead of queuing a restart.
     */
    override fun startBlockingOrThrowNotNeeded() {

        stateMutex.seize()
        try {

            when (state) {

                State.ReadyToStart -> {

                    state = State.Starting

                    implementStartNonBlocking()

                    // The state is read again after implementStartNonBlocking. Starting means
                    // nothing finished in the meantime, so the service becomes Running and
                    // onStarted fires. FinishedWhileStarting means notifyFinished ran during the
                    // call: a non-reusable service then ends up NotUsableAnymore, and onStarted is
                    // never called.
                    state.let { newState ->

                        when (newState) {

                            State.Starting -> {
                                state = State.Running
                                onStarted()
                            }

                            State.FinishedWhileStarting -> {
                                state = if (isReusable) State.ReadyToStart else State.NotUsableAnymore
                            }

                            else -> throwWrongStateRuntime(state)

                        }

                    }

                }


                // When the service is already starting or running, the caller gets
                // NotNeededException rather than an error.
                State.Starting -> throw NotNeededException

                State.FinishedWhileStarting -> throwWrongStateRuntime(state)


                State.Running -> throw NotNeededException

                // Unlike the non-blocking start, this refuses a start that arrives while the
                // service is stopping.
                State.Stopping, State.StoppingToStartAgain -> throwWrongStateRuntime(state)


                State.NotUsableAnymore -> throwNotReusable()

            }

        } finally {
            stateMutex.release()
        }

    }

    override fun startNonBlockingOrThrowNotNeeded() {

        stateMutex.seize()
        try {

            when (state) {

                State.ReadyToStart -> {

                    state = State.Starting

                    implementStartNonBlocking()

                    state.let { newState ->

                        when (newState) {

                            State.Starting -> {
                                state = State.Running
                                onStarted()
                            }

                            State.FinishedWhileStarting -> {
                                state = if (isReusable) State.ReadyToStart else State.NotUsableAnymore
                            }

                            else -> throwWrongStateRuntime(state)

                        }

                    }

                }


                State.Starting -> throw NotNeededException

                State.FinishedWhileStarting -> throwWrongStateRuntime(state)


                State.Running -> throw NotNeededException

                // A start during Stopping is queued, so notifyFinished restarts the service
                // instead of finishing it. This is refused for non-reusable services and while any
                // thread is waiting.
                State.Stopping -> {

                    if (!isReusable) throwNotReusable()

                    if (isWaitingForStop) throwWaitingForStop()

                    state = State.StoppingToStartAgain

                }

                // A restart is already queued, so a second request is not needed.
                State.StoppingToStartAgain -> throw NotNeededException


                State.NotUsableAnymore -> throwNotReusable()

            }

        } finally {
            stateMutex.release()
        }

    }

    protected abstract fun implementStartNonBlocking()

    /**
     * Is called when the work ends, and what happens depends on the phase the service is in at
     * that moment.
     */
    protected override fun notifyFinished() {

        stateMutex.seize()
        try {

            when (state) {

                State.ReadyToStart -> throwWrongStateRuntime(state)

                // A finish during the start is only recorded here. The start method reads it after
                // implementStartNonBlocking returns and resets the state there.
                State.Starting -> {
                    state = State.FinishedWhileStarting
                    onFinished()
                }
                State.FinishedWhileStarting -> throwWrongStateRuntime(state)

                // The service is done: a reusable one returns to ReadyToStart and can be started
                // again, while any other becomes NotUsableAnymore for good.
                State.Running, State.Stopping -> {
                    state = if (isReusable) State.ReadyToStart else State.NotUsableAnymore
                    onFinished()
                }
                // A restart was queued during Stopping, so the service starts again at once and
                // onFinished is not called.
                State.StoppingToStartAgain -> {
                    // Restarting is only valid for reusable services; checked outside production
                    if (tier != Tier.Production && !isReusable) throw AssertionError(null)
                    implementStartNonBlocking()
                    state = State.Running
                    onStarted()
                }

                State.NotUsableAnymore -> throwWrongStateRuntime(state)

            }

        } finally {
            stateMutex.release()
        }

    }

    /**
     * Does not end the work itself. Stopping turns into ReadyToStart or NotUsableAnymore only when
     * notifyFinished runs.
     */
    @Synchronized
    internal final override fun onStopNonBlockingOrThrow() {

        stateMutex.seize()
        try {

            when (state) {

                State.ReadyToStart -> throw NotNeededException

                // A stop is refused while a start is still in progress.
                State.Starting -> throwWrongStateRuntime(state)
                State.FinishedWhileStarting -> throwWrongStateRuntime(state)

                State.Running -> {
                    state = State.Stopping
                    callOnStopping()
                }
                State.Stopping -> throw NotNeededException
                // A stop during StoppingToStartAgain cancels the queued restart without calling
                // callOnStopping a second time.
                State.StoppingToStartAgain -> state = State.Stopping

                State.NotUsableAnymore -> throw NotNeededException

            }

        } finally {
            stateMutex.release()
        }

    }

    /**
     * Checks whether a caller may begin waiting. Waiting is not needed when the service is idle or
     * unusable, and it is refused while a restart is queued. Unlike the other state methods, this
     * one reads the state without seizing stateMutex.
     */
    @Synchronized
    internal final override fun onStartWaitingOrThrowNotNeeded() {

        when (state) {

            State.ReadyToStart -> throw NotNeededException

            State.Starting -> {}
            State.FinishedWhileStarting -> throwWrongStateRuntime(state)

            State.Running -> {}
            State.Stopping -> {}
            State.StoppingToStartAgain -> throwCantWait()

            State.NotUsableAnymore -> throw NotNeededException

        }

    }

}
