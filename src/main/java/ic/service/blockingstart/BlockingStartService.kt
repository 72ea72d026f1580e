/*
 * Runs a service through the states in State, starting either on the caller's thread
 * (implementStartBlocking) or through implementStartNonBlocking, with the end of a run reported
 * through notifyFinished. The start paths and notifyFinished read and change state only while
 * holding stateMutex. Stop or restart requests that arrive while a start or stop is under way are
 * recorded as intermediate states, and notifyFinished later turns those into a fresh start or a
 * final state. When a run ends, isReusable decides whether the service goes back to ReadyToStart
 * or becomes NotUsableAnymore.
 */
package ic.service.blockingstart

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.base.annotations.Blocking
import ic.base.throwables.NotNeededException
import ic.parallel.mutex.Synchronized
import ic.service.BaseService
import ic.service.blockingstart.impl.State
import ic.service.blockingstart.impl.implementStartNonBlocking
import ic.service.impl.Scheduled
import ic.service.impl.throwCantWait
import ic.service.impl.throwNotReusable
import ic.service.impl.throwWaitingForStart
import ic.service.impl.throwWaitingForStop
import ic.service.impl.throwWrongStateError
import ic.service.impl.throwWrongStateRuntime

abstract class BlockingStartService (

    isReusable: Boolean

) :
    BaseService(isReusable)
{

    /** Internal state, not supposed to be accessed from the outside */
    internal var state: State = State.ReadyToStart


    final override val isOpen get() = state.isOpen


    final override val isWorking get() = state.isWorking


    /**
     * Runs the subclass start on the calling thread. Returning normally moves StartingBlocking to
     * Running; throwing resets the state to ReadyToStart, unless the service is NotUsableAnymore.
     */
    @Blocking
    protected abstract fun implementStartBlocking()


    @Blocking
    @Throws(NotNeededException::class)
    final override fun startBlockingOrThrowNotNeeded() {


        // State is checked and moved to StartingBlocking under the mutex, so a second concurrent
        // blocking start sees StartingBlocking and fails instead of starting twice.
        stateMutex.seize()
        try {

            when (state) {

                State.ReadyToStart -> {
                    state = State.StartingBlocking
                    // If onStarting throws, the state is rolled back so a later start can still be
                    // attempted.
                    try { onStarting() } catch (throwable: Throwable) {
                        state = State.ReadyToStart
                        throw throwable
                    }
                }

                State.StartingBlocking ->
                    throwWrongStateRuntime(state)

                State.StartingNonBlocking ->
                    throwWrongStateRuntime(state)

                State.StartingToStopAgain ->
                    throwWrongStateRuntime(state)

                State.StartingToStopAndStartAgain ->
                    throwWrongStateRuntime(state)

                State.Running ->
                    throw NotNeededException

                State.StoppingToStartAgain ->
                    throwWrongStateRuntime(state)

                State.Stopping ->
                    throwWrongStateRuntime(state)

                State.NotUsableAnymore ->
                    throwNotReusable()

            }

        } finally {
            // The mutex is released before the long start runs, so notifyFinished can move the
            // state on meanwhile.
            stateMutex.release()
        }


        try {

            implementStartBlocking()

            stateMutex.seize()
            // State is read again after the start returns. Only StartingBlocking becomes Running;
            // ReadyToStart or NotUsableAnymore means notifyFinished ran during the start.
            try { when (state) {

                State.ReadyToStart -> { /* Service has been stopped in the process of staring, nothing to do here */ }

                State.StartingBlocking -> {
                    state = State.Running
                    // onStarted is called while stateMutex is still held.
                    onStarted()
                }

                State.NotUsableAnymore -> { /* Service has been stopped and can't be started again, nothing to do here */ }

                else -> throwWrongStateError(state)

            } } finally {
                stateMutex.release()
            }

        }

        catch (throwable: Throwable) {
            // Any throwable from the start or the step after it resets the state to ReadyToStart,
            // unless the service is NotUsableAnymore. Only Exceptions reach onFailedToStart; Errors are rethrown
            // with no callback, and the callback runs after the mutex is released.
            stateMutex.seize()
            try { if (state != State.NotUsableAnymore) state =
                State.ReadyToStart
            } finally {
                stateMutex.release()
            }
            if (throwable is Exception) onFailedToStart(throwable)
            throw throwable
        }

    }


    /**
     * These internal bridges let package-level helpers such as implementStartNonBlocking reach the
     * protected hooks.
     */
    @Blocking
    internal fun callImplementStartBlocking() =
        implementStartBlocking()


    @Synchronized
    internal fun callOnStarting() =
        onStarting()


    @Synchronized
    internal fun callOnFailedToStart(exception: Exception) =
        onFailedToStart(exception)


    @Throws(NotNeededException::class)
    final override fun startNonBlockingOrThrowNotNeeded() {



     // Unlike the blocking path, this path only changes state and hands off, and
     // implementStartNonBlocking is called with the mutex held.
     stateMutex.seize()
     try { when (state) {

            State.ReadyToStart -> {
                state = State.StartingNonBlocking
                implementStartNonBlocking()
            }

            State.StartingBlocking ->
                throw NotNeededException

            State.StartingNonBlocking ->
                throw NotNeededException

            // A start request during a pending stop becomes stop-then-restart. This is allowed
            // only for reusable services with no threads waiting for the stop, and notifyFinished
            // performs the restart later.
            State.StartingToStopAgain -> {
                if (!isReusable) throwNotReusable()
                if (waitingThreadsCount > 0) throwWaitingForStop()
                state = State.StartingToStopAndStartAgain
            }

            State.StartingToStopAndStartAgain ->
                throw NotNeededException

            State.Running ->
                throw NotNeededException

            // Same rule as the pending-stop case: the current stop finishes first, then
            // notifyFinished starts the service again.
            State.Stopping -> {
                if (!isReusable) throwNotReusable()
                if (waitingThreadsCount > 0) throwWaitingForStop()
                state = State.StoppingToStartAgain
            }

            State.StoppingToStartAgain ->
                throw NotNeededException

            State.NotUsableAnymore ->
                throwNotReusable()

        } } finally {
            stateMutex.release()
        }



    }


    /**
     * Settles the state when a run ends. For example, a reusable service in Running goes to
     * ReadyToStart, while a non-reusable one goes to NotUsableAnymore; in both cases onFinished is
     * called. A finish in ReadyToStart or NotUsableAnymore is treated as a wrong state.
     */
    override fun notifyFinished() {

        stateMutex.seize()
        try {

            when (state) {

                State.ReadyToStart ->
                    throwWrongStateRuntime(state)

                State.StartingBlocking,
                State.StartingNonBlocking,
                State.StartingToStopAgain -> {
                    state = if (isReusable) State.ReadyToStart else State.NotUsableAnymore
                    onFinished()
                }

                // A queued restart skips onFinished and starts again straight away, under the same
                // held mutex.
                State.StartingToStopAndStartAgain -> {
                    // Outside production, only reusable services may be restarted
                    if (tier != Tier.Production && !isReusable) throw AssertionError(null)
                    state = State.StartingNonBlocking
                    implementStartNonBlocking()
                }

                State.Running,
                State.Stopping -> {
                    state = if (isReusable) State.ReadyToStart else State.NotUsableAnymore
                    onFinished()
                }

                State.StoppingToStartAgain -> {
                    if (tier != Tier.Production && !isReusable) throw AssertionError(null)
                    state = State.StartingNonBlocking
                    implementStartNonBlocking()
                }

                State.NotUsableAnymore ->
                    throwWrongStateRuntime(state)

            }

        } finally {
            stateMutex.release()
        }

    }


    @Synchronized
    protected open  fun onFailedToStart(exception: Exception) { }

    @Synchronized
    protected open  fun onStarting() { }


    /**
     * A stop during a non-blocking start is queued as StartingToStopAgain, while a stop during a
     * blocking start throws. A running service moves to Stopping and its stopping hook runs. This
     * method reads state without seizing stateMutex.
     */
    @Synchronized
    @Throws(NotNeededException::class, Scheduled::class)
    final override fun onStopNonBlockingOrThrow() {

        when (state) {

            State.ReadyToStart ->
                throw NotNeededException

            State.StartingBlocking ->
                throwWaitingForStart()

            State.StartingNonBlocking -> {
                state = State.StartingToStopAgain
            }

            State.StartingToStopAgain ->
                throw NotNeededException

            // Cancels the queued restart but keeps the stop, and throws Scheduled so the caller
            // knows the stop will happen later.
            State.StartingToStopAndStartAgain -> {
                state = State.StartingToStopAgain
                throw Scheduled
            }

            State.Running -> {
                state = State.Stopping
                callOnStopping()
            }

            State.Stopping ->
                throw NotNeededException

            // Drops the queued restart; the stop already under way simply continues.
            State.StoppingToStartAgain -> {
                state = State.Stopping
            }

            State.NotUsableAnymore ->
                throw NotNeededException

        }

    }


    @Synchronized
    @Throws(NotNeededException::class)
    final override fun onStartWaitingOrThrowNotNeeded() = when (state) {

        State.ReadyToStart ->
            throw NotNeededException // The service is not started, its status is known

        State.StartingBlocking ->
            Unit

        State.StartingNonBlocking ->
            Unit

        State.StartingToStopAgain ->
            Unit

        State.StartingToStopAndStartAgain ->
            throwCantWait()

        State.Running ->
            Unit

        State.Stopping ->
            Unit

        State.StoppingToStartAgain ->
            throwCantWait()

        State.NotUsableAnymore ->
            throw NotNeededException // The service won't be started again, no need to wait

    }


}
