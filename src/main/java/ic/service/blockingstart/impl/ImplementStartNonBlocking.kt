/*
 * Runs under the service's lock to start it. It first calls the starting hook, then starts a
 * background thread that does the blocking start. When that returns, the thread advances the state
 * under stateMutex, depending on whether a stop, or a stop followed by a restart, was requested in
 * the meantime. Any failure resets the state so that the start can be tried again.
 */
package ic.service.blockingstart.impl

import ic.base.throwables.NotNeededException
import ic.parallel.mutex.Synchronized
import ic.parallel.thread.Thread
import ic.service.blockingstart.BlockingStartService
import ic.service.impl.throwWrongStateError

@Synchronized
fun BlockingStartService.implementStartNonBlocking() {

    // If the starting hook throws, the state goes back to ReadyToStart before the throwable is
    // rethrown, so no thread is started and a later start can be tried.
    try { callOnStarting() } catch (throwable: Throwable) {
        state = State.ReadyToStart
        throw throwable
    }

    try {

        object : Thread() {

            // The service's members, not the thread's own (a thread is a service too).
            override fun toDoInBackground() { with(this@implementStartNonBlocking) {

                try {

                    // The state is examined only after this blocking call returns, and the stop
                    // requests made during it are settled below.
                    callImplementStartBlocking()

                    stateMutex.seize()
                    try {
                        // StartingNonBlocking means no stop came in, so the service becomes
                        // Running. StartingToStopAgain means a stop arrived during the start, so
                        // it goes straight into stopping. StartingToStopAndStartAgain does the
                        // same but marks StoppingToStartAgain so that the service starts again
                        // afterwards.
                        when (state) {
                            State.ReadyToStart -> {}
                            State.StartingBlocking -> throwWrongStateError(state)
                            State.StartingNonBlocking -> {
                                state = State.Running
                                callOnStarted()
                            }
                            State.StartingToStopAgain -> {
                                state = State.Stopping
                                callOnStopping()
                                callImplementStopNonBlocking()
                            }
                            State.StartingToStopAndStartAgain -> {
                                state = State.StoppingToStartAgain
                                callOnStopping()
                                callImplementStopNonBlocking()
                            }
                            State.Running, State.Stopping, State.StoppingToStartAgain -> {
                                throwWrongStateError(state)
                            }
                            // NotUsableAnymore and ReadyToStart leave the state as it is and fire
                            // no callbacks.
                            State.NotUsableAnymore -> {}
                        }
                    } finally {
                        stateMutex.release()
                    }

                }
                catch (throwable: Throwable) {
                    // A failed start goes back to ReadyToStart so it can be retried, unless the
                    // service is NotUsableAnymore. Only an Exception reaches callOnFailedToStart;
                    // an Error is rethrown after the reset.
                    stateMutex.seize()
                    try {
                        if (state != State.NotUsableAnymore) state = State.ReadyToStart
                    } finally {
                        stateMutex.release()
                    }
                    if (throwable is Exception) callOnFailedToStart(throwable) else throw throwable
                }

            } }

        }.startBlockingOrThrowNotNeeded()

    }
    catch (e: NotNeededException) {
        // The thread's NotNeededException is reported to the caller as the service already being
        // started.
        throw RuntimeException("Service is already started")
    }

}
