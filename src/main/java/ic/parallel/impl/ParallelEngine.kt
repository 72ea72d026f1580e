/*
 * Declares the platform's threading operations and a default delayed scheduling built on them.
 * schedule sleeps on the global task executor, then hands either the action or the sleep's
 * throwable to the global callback executor. A per-call mutex guards the canceled and finished
 * flags, so a cancel and a callback never proceed at once.
 */
package ic.parallel.impl

import ic.base.annotations.ToOverride
import ic.design.task.Task
import ic.ifaces.action.Action
import ic.ifaces.cancelable.Cancelable
import ic.ifaces.executor.BackgroundExecutor
import ic.ifaces.executor.Executor
import ic.ifaces.executor.defaultCallbackExecutor as globalDefaultCallbackExecutor
import ic.ifaces.executor.defaultTaskExecutor as globalDefaultTaskExecutor
import ic.ifaces.mutable.Mutable
import ic.parallel.mutex.Mutex
import ic.parallel.thread.impl.ThreadImplementation
import ic.util.log.LogLevel
import ic.util.log.globalLogger


// Writes a verbose message under the "ExecutorTask" tag, holding the logger's mutex
private fun logExecutorTask(message: String) {
    val logger = globalLogger
    val level = LogLevel.Verbose
    if (logger.isLogLevelEnabled(level)) {
        // The cast requires the global logger to be Mutable.
        val loggerMutex = (logger as Mutable).mutex
        loggerMutex.seize()
        try {
            logger.implementLog(level, "ExecutorTask", message)
        } finally { loggerMutex.release() }
    }
}


internal interface ParallelEngine {


    val defaultTaskExecutor: Executor get() = BackgroundExecutor


    val defaultCallbackExecutor: Executor


    fun createMutex(): Mutex


    fun createThreadImplementation(
        thread: ic.parallel.thread.Thread
    ): ThreadImplementation


    fun sleep(durationMs: Long)


    fun canBeStoppedHere()


    fun doInUiThread(action: Action): Cancelable


    // Sleeps on the task executor, then runs the action on the callback executor unless canceled
    @ToOverride
    fun schedule(action: Action, delayMs: Long): Cancelable? {

        // These are the global executors, not this engine's defaultTaskExecutor or
        // defaultCallbackExecutor properties.
        val taskExecutor = globalDefaultTaskExecutor
        val callbackExecutor = globalDefaultCallbackExecutor

        // Each call gets its own mutex, and its hash code ties together the log lines of that
        // call.
        val mutex = Mutex()

        logExecutorTask("${ mutex.hashCode() } start")

        var isCanceled = false
        var isFinished = false

        val stoppable = taskExecutor.execute(
            object : Action {
                override fun run() {
                    try {
                        // Any throwable from sleep, such as StopThread on the JVM engine, is
                        // rethrown on the callback executor unless the task was canceled by then.
                        sleep(delayMs)
                    } catch (t: Throwable) {
                        callbackExecutor.execute(
                            object : Action {
                                override fun run() {
                                    logExecutorTask("${ mutex.hashCode() } attemptOnThrownCallback")
                                    mutex.seize()
                                    try {
                                        if (!isCanceled) {
                                            logExecutorTask("${ mutex.hashCode() } onThrownCallback")
                                            isFinished = true
                                            // The rethrow happens inside the callback executor, so
                                            // that executor decides how the failure surfaces.
                                            throw t
                                        }
                                    } finally { mutex.release() }
                                }
                            }
                        )
                        // Returning here keeps the success callback from also running.
                        return
                    }
                    callbackExecutor.execute(
                        object : Action {
                            override fun run() {
                                logExecutorTask("${ mutex.hashCode() } attemptOnSuccessCallback")
                                mutex.seize()
                                try {
                                    // The flag is checked under the mutex, so a cancel that took
                                    // the mutex first prevents the action.
                                    if (!isCanceled) {
                                        logExecutorTask("${ mutex.hashCode() } onSuccessCallback")
                                        isFinished = true
                                        action.run()
                                    }
                                } finally { mutex.release() }
                            }
                        }
                    )
                }
            }
        )

        // isFinished reads true here only if a callback already ran before execute returned, and
        // then no cancel handle is returned.
        return if (isFinished)
            null
        else
            object : Task {

                override fun cancel() {
                    mutex.seize()
                    try {
                        // A second cancel does nothing, and the first sets the flag before
                        // stopping the sleeping work, so a pending callback sees it and skips.
                        if (!isCanceled) {
                            isCanceled = true
                            stoppable.stop()
                        }
                    } finally { mutex.release() }
                }

            }
    }


}
