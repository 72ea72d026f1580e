package ic.parallel.beam

import ic.base.escape.skip.Skip
import ic.base.throwables.NotNeededException
import ic.ifaces.hascount.HasCount
import ic.parallel.beam.impl.BeamThread
import ic.parallel.mutex.Mutex
import ic.parallel.thread.impl.StopThread
import ic.service.nonblockingstart.NonBlockingStartService
import ic.struct.collection.Collection
import ic.struct.collection.ext.copy.copyToList
import ic.struct.list.List
import ic.struct.list.editable.default_.DefaultEditableList
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet


abstract class Beam : NonBlockingStartService(isReusable = false) {

    /**
     * By default there is no practical limit, so threads run until stopped or until an action
     * throws.
     */
    protected open val maxActionsCount: Long get() = Long.MAX_VALUE

    /**
     * Incremented only under beamMutex, so each index goes to exactly one thread.
     */
    private var nextActionIndex = 0L

    protected abstract val maxThreadsCount: Int

    protected abstract fun BeamThread.toDoInParallel(actionIndex: Long)

    @Suppress("PropertyName")
    private val beamMutex = Mutex()

    private val threads: EditableSet<BeamThread> = DefaultEditableSet()

    /**
     * Uses count when the set provides it, otherwise counts by iterating. Callers hold beamMutex.
     */
    private val threadsCount: Long get() {
        val threads: Collection<BeamThread> = this.threads
        if (threads is HasCount) return threads.count
        var count = 0L
        threads.forEach { count++ }
        return count
    }

    override fun implementStartNonBlocking() {

        val maxActionsCount = this.maxActionsCount
        var maxThreadsCount = this.maxThreadsCount.toLong()

        // For example, 8 threads with maxActionsCount 3 starts only 3 threads, so no thread starts
        // with nothing to do.
        if (maxThreadsCount >= maxActionsCount) {
            maxThreadsCount = maxActionsCount
        }

        // With zero threads or zero actions, the service is finished immediately and no thread is
        // created.
        if (maxThreadsCount == 0L) {

            notifyFinished()

            return
        }

        // Holding the lock across the whole spawn loop makes a fast-finishing thread wait at its
        // removal step. It therefore cannot see an empty set and signal finish before all threads
        // are added.
        beamMutex.seize()
        try {

            var threadIndex = 0L
            while (threadIndex < maxThreadsCount) {

                object : BeamThread(this) {

                    override fun toDoInBackground() {

                        while (true) {

                            try {

                                // A stop request takes effect between actions, never in the middle
                                // of one.
                                if (toStop) {
                                    throw Skip
                                }

                                val mutex = this@Beam.beamMutex
                                mutex.seize()
                                val actionIndex = try {
                                    this@Beam.nextActionIndex++
                                } finally {
                                    mutex.release()
                                }

                                // For example, with maxActionsCount 5, indexes 0 to 4 run. A
                                // thread that draws 5 or higher exits, and each such draw still
                                // advances the counter.
                                if (actionIndex >= maxActionsCount) {
                                    throw Skip
                                }

                                this.toDoInParallel(actionIndex)
                            }

                            catch (skip: Skip) {

                                // Normal exit: remove this thread from the set, and notify if it
                                // was the last one.
                                val mutex = this@Beam.beamMutex
                                mutex.seize()
                                val isLastThread: Boolean = try {

                                    this@Beam.threads.remove(this)

                                    this@Beam.threadsCount == 0L
                                } finally {
                                    mutex.release()
                                }

                                if (isLastThread) {
                                    this@Beam.notifyFinished()
                                }

                                break
                            }
                            catch (throwable: Throwable) {

                                // On failure the thread still removes itself, so completion is
                                // reported, then it rethrows. The other threads keep going.
                                val mutex = this@Beam.beamMutex
                                mutex.seize()
                                val isLastThread: Boolean = try {

                                    this@Beam.threads.remove(this)

                                    this@Beam.threadsCount == 0L
                                } finally {
                                    mutex.release()
                                }

                                if (isLastThread) {
                                    this@Beam.notifyFinished()
                                }

                                throw throwable
                            }
                        }
                    }
                }.let { thread ->

                    beamMutex.seize()
                    try {
                        threads.add(thread)
                    } finally {
                        beamMutex.release()
                    }

                    try {
                        // The thread is added to the set before it starts, so its removal on exit
                        // always finds it.
                        thread.startBlockingOrThrowNotNeeded()
                    } catch (ignore: NotNeededException) {
                        throw RuntimeException("Service is already started")
                    }
                }

                threadIndex++
            }
        } finally {
            beamMutex.release()
        }
    }

    /**
     * except lets one thread stop the others without stopping itself. The set is copied under the
     * lock, and the threads are stopped outside it.
     */
    internal fun stopAllThreadsNonBlocking(except: BeamThread? = null) {

        beamMutex.seize()
        val list: List<BeamThread> = try {

            val list = DefaultEditableList<BeamThread>()
            threads.forEach { thread ->
                if (thread !== except) list.add(thread)
            }
            list

        } finally {
            beamMutex.release()
        }

        for (index in 0L until list.length) {
            try {
                list.get(index).stopNonBlockingOrThrowNotNeeded()
            } catch (ignore: NotNeededException) {}
        }
    }


    /**
     * Only requests a stop. Each thread finishes its current action first.
     */
    override fun implementStopNonBlocking() {

        stopAllThreadsNonBlocking()

    }

    /**
     * If the waiting thread is itself stopped, the remaining workers are stopped too, then
     * StopThread is rethrown.
     */
    override fun implementWaitFor() {

        try {

            beamMutex.seize()
            val threads = try {
                this.threads.copyToList
            } finally {
                beamMutex.release()
            }

            for (index in 0L until threads.length) {
                threads.get(index).waitFor()
            }

        } catch (s: StopThread) {

            beamMutex.seize()
            val threads = try {
                this.threads.copyToList
            } finally {
                beamMutex.release()
            }

            for (index in 0L until threads.length) {
                try {
                    threads.get(index).stopNonBlockingOrThrowNotNeeded()
                } catch (ignore: NotNeededException) {}
            }

            throw StopThread
        }
    }

    private val thisBeam get() = this

}
