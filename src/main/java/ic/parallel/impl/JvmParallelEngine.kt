/*
 * Runs the engine on JVM threads and turns thread interruption into StopThread, both while
 * sleeping and at explicit stop points.
 */
package ic.parallel.impl

import ic.parallel.mutex.JvmMutex
import ic.parallel.thread.impl.JvmThreadImplementation
import ic.parallel.thread.impl.StopThread
import ic.parallel.thread.impl.ThreadImplementation

internal abstract class JvmParallelEngine : ParallelEngine {


    override fun createThreadImplementation(
        thread: ic.parallel.thread.Thread
    ): ThreadImplementation = JvmThreadImplementation(thread)


    override fun sleep(durationMs: Long) {
        // A positive duration sleeps, while zero or a negative value only yields and then checks
        // and clears the interrupt flag.
        if (durationMs > 0) {
            try { Thread.sleep(durationMs) }
            catch (e: InterruptedException) { throw StopThread }
        } else {
            Thread.yield()
            if (Thread.interrupted()) throw StopThread
        }
    }


    override fun createMutex() = JvmMutex()


    override fun canBeStoppedHere() {
        if (Thread.interrupted()) throw StopThread
    }


}
