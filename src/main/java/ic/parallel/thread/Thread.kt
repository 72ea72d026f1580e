/*
 * An abstract one-shot background task. Start, stop and wait are forwarded to a platform-specific
 * implementation created for this instance. That implementation runs runBlocking on its own
 * thread. runBlocking executes the subclass's work and calls notifyFinished afterward, even when
 * the work throws.
 */
package ic.parallel.thread

import ic.base.platform.basePlatform
import ic.parallel.thread.impl.ThreadImplementation
import ic.service.nonblockingstart.NonBlockingStartService

abstract class Thread : NonBlockingStartService(isReusable = false) {

    private val implementation = basePlatform.parallelEngine.createThreadImplementation(this)

    internal fun runBlocking () {
        try {
            toDoInBackground()
        } finally {
            notifyFinished()
        }
    }

    protected abstract fun toDoInBackground ()

    fun isCurrentThread (): Boolean {
        return implementation.isCurrentThread()
    }

    override fun implementStartNonBlocking () {
        implementation.startNonBlocking()
    }

    override fun implementStopNonBlocking () {
        implementation.stopNonBlocking()
    }

    override fun implementWaitFor() {
        implementation.waitFor()
    }
}
