package ic.parallel.thread.funs

import ic.parallel.thread.impl.StopThread

/**
 * Ends the current thread: `stopThread` throws [StopThread].
 */
val stopThread: Nothing get() = throw StopThread
