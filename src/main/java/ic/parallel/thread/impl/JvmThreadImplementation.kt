/*
 * Backs the library thread with a java.lang.Thread that runs runBlocking. An InterruptedException
 * or StopThread that ends the run is swallowed, so a stop finishes the thread without an error.
 */
package ic.parallel.thread.impl

class JvmThreadImplementation (thread: ic.parallel.thread.Thread) : ThreadImplementation(thread) {

    private val javaThread = Thread {
        try {
            @Suppress("SwallowedException")
            thread.runBlocking()
        } catch (e: InterruptedException) {
        } catch (e: StopThread) {
        }
    }

    override fun isCurrentThread(): Boolean {
        return Thread.currentThread() == javaThread
    }

    override fun startNonBlocking() {
        javaThread.start()
    }

    override fun stopNonBlocking() {
        if (javaThread.isAlive) javaThread.interrupt() else return
    }

    override fun waitFor() {
        try {
            javaThread.join(Long.MAX_VALUE)
        } catch (e: InterruptedException) {
            // If the waiting caller is itself interrupted, this is rethrown as StopThread, which a
            // library thread's body swallows.
            throw StopThread
        }
    }
}
