/*
 * Builds Task objects in two ways: one wraps a cancel lambda, and the other runs a function on an
 * executor and routes its outcome to callbacks on a callback executor. In the executor version, a
 * mutex and two boolean references are shared between the progress callback and the executed
 * action, and the mutex and cancel flag also go into the returned handle.
 */
package ic.design.task

import ic.design.task.callback.progress.ProgressCallback
import ic.design.task.executor.ExecutorProgressCallback
import ic.design.task.executor.ExecutorTaskAction
import ic.design.task.executor.progress.ExecutorTaskWithProgress
import ic.ifaces.executor.Executor
import ic.ifaces.executor.defaultCallbackExecutor
import ic.ifaces.executor.defaultTaskExecutor
import ic.ifaces.mutable.Mutable
import ic.ifaces.stoppable.Stoppable
import ic.util.log.LogLevel
import ic.util.log.globalLogger

import kotlin.jvm.internal.Ref

/**
 * Each cancel call on the returned task invokes the lambda again.
 */
fun Task (cancel: () -> Unit) = object : Task {
    override fun cancel() = cancel.invoke()
}


@Deprecated("Do not use ExecutorTask's")
fun <Result> Task (
    executor         : Executor = defaultTaskExecutor,
    callbackExecutor : Executor = defaultCallbackExecutor,
    run              : () -> Result,
    onFinish         : () -> Unit = {},
    onThrown         : (Throwable) -> Unit = {},
    onSuccess        : (Result) -> Unit
) : Task? {

    // The hash code of this mutex identifies the task in the verbose log line.
    val mutex = ic.parallel.mutex.Mutex()

    val logger = globalLogger
    val level = LogLevel.Verbose
    if (logger.isLogLevelEnabled(level)) {
        val message = mutex.hashCode().toString() + " start"
        // The global logger is cast to Mutable, and its mutex is held around implementLog so the
        // write happens under that lock.
        val loggerMutex = (logger as Mutable).mutex
        loggerMutex.seize()
        try {
            logger.implementLog(level, "ExecutorTask", message)
        } finally {
            loggerMutex.release()
        }
    }

    // Both start false; isCancelled is shared with the callback, the action and the handle, and
    // isFinished only with the action.
    val isCancelled = Ref.BooleanRef()
    val isFinished = Ref.BooleanRef()

    val taskCallback : ProgressCallback<Nothing?> = ExecutorProgressCallback(
        executor = callbackExecutor,
        mutex    = mutex,
        cancels  = isCancelled
    )

    // The Stoppable from execute is kept only inside the returned handle.
    val stoppable : Stoppable = executor.execute(
        action = ExecutorTaskAction <Result> (
            taskCallback     = taskCallback,
            callbackExecutor = callbackExecutor,
            mutex            = mutex,
            cancels          = isCancelled,
            finished         = isFinished,
            onFinish         = onFinish,
            onThrown         = onThrown,
            onSuccess        = onSuccess,
            run              = run
        )
    )

    // No task handle when the action already finished inside execute
    return if (isFinished.element) null else ExecutorTaskWithProgress(
        mutex            = mutex,
        cancels          = isCancelled,
        stoppable        = stoppable
    )
}
